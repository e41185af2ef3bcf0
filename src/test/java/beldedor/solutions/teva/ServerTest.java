package beldedor.solutions.teva;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import beldedor.solutions.teva.model.Evento;
import beldedor.solutions.teva.model.User;
import beldedor.solutions.teva.utils.Almacen;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Base of the screen tests: a MockWebServer at the address the URL settings name, answering each path as the test says. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected MockWebServer server;
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse answer = answers.get(request.getRequestUrl().encodedPath());
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 8080);
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    /**
     * Puts the application in the state that logging in and opening event 1 leave it in (token,
     * valid events, the chosen event with its colours, the user with the role given), so that a
     * module screen can be started as EventActivity starts it.
     */
    protected Almacen session(int role) {
        Almacen almacen = (Almacen) RuntimeEnvironment.getApplication();
        Evento evento = new Evento();
        evento.setId(1);
        evento.setName("Meeting");
        evento.setColor("#1565C0");
        evento.setBgColor("#E3F2FD");
        evento.setStartDate("14/09/2020");
        evento.setEndDate("16/09/2020");
        User user = new User();
        user.setUserId(7);
        user.setFullUserName("Demo User");
        user.setEmail("demo@teva.test");
        user.setRole(role);
        user.setImageUrl("null");
        user.setQr("http://127.0.0.1:8080/files/qr.png");
        almacen.setToken("t1");
        almacen.setEventosValidos(new ArrayList<>(Collections.singletonList(evento)));
        almacen.setIdEvento(1);
        almacen.setEvento(evento);
        almacen.setColor(evento.getColor());
        almacen.setBgColor(evento.getBgColor());
        almacen.setUser(user);
        return almacen;
    }

    /** Answers every later request to the path (e.g. "/loginurl") with the code and body. */
    protected void answer(String path, int code, String body) {
        answers.put(path, new MockResponse().setResponseCode(code).setBody(body));
    }

    /** Answers every later request to the path with the bytes of the file (e.g. a picture of stubs/server/files). */
    protected void answerFile(String path, String file) throws IOException {
        answers.put(path, new MockResponse().setBody(new okio.Buffer().write(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(file)))));
    }

    /** The value of a multipart form field in the request's body. */
    protected static String field(RecordedRequest request, String name) {
        Matcher m = Pattern.compile("name=\"" + name + "\"\r\n(?:.+\r\n)*\r\n(.*)\r\n").matcher(request.getBody().clone().readUtf8());
        assertTrue(name, m.find());
        return m.group(1);
    }

    /** The next request the app made to the path, waiting up to ten seconds; other paths are skipped. */
    protected RecordedRequest request(String path) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        RecordedRequest request;
        while ((request = server.takeRequest(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null) {
            if (request.getRequestUrl().encodedPath().equals(path)) {
                return request;
            }
        }
        throw new AssertionError("no request to " + path);
    }
}
