/*
 * Tests GalleryActivity against a server that lists two pictures: id 5, unvoted and visible, and
 * id 6, voted and hidden, each with a small and a big file. open launches the gallery and waits
 * for both grid rows. show taps a row's picture and waits for the full-screen dialog's image.
 * download taps the dialog's download button and waits for the permission request with code 1. The
 * tests then call onRequestPermissionsResult by hand, once granting and once refusing storage.
 * They check whether a toast, a media-store insert and the closing of the dialog follow.
 */
package beldedor.solutions.teva.activities.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.Screens;
import beldedor.solutions.teva.ServerTest;

/** The gallery grid, the picture full screen, vote, and save with the storage permission. */
public class GalleryActivityTest extends ServerTest {

    /**
     * The same two permissions are granted on the application's shadow and reported to
     * onRequestPermissionsResult, so the granted set and the reported results agree.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Set by open, which every test calls first.
     */
    private GalleryActivity gallery;
    private RecyclerView grid;

    /** Opens the gallery as EventActivity does, with an unvoted picture and a voted, hidden one. */
    private void open() throws Exception {
        session(1);
        answer("/getgalleryurl", 200, "{\"data\":["
                + "{\"id\":5,\"url\":\"http://127.0.0.1:8080/files/gallery1.png\",\"urlbig\":\"http://127.0.0.1:8080/files/gallery1-big.png\",\"voted\":false,\"hidden\":false},"
                + "{\"id\":6,\"url\":\"http://127.0.0.1:8080/files/gallery2.png\",\"urlbig\":\"http://127.0.0.1:8080/files/gallery2-big.png\",\"voted\":true,\"hidden\":true}]}");
        // Every picture URL in the list is answered with a real PNG file, so image loading in both
        // the grid and the dialog can finish.
        for (String name : new String[] {"gallery1", "gallery1-big", "gallery2", "gallery2-big"}) {
            answerFile("/files/" + name + ".png", "stubs/server/files/" + name + ".png");
        }
        answer("/voteimageurl", 200, "{\"data\":\"OK\"}");
        gallery = (GalleryActivity) Screens.launch(new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class));
        // The list is fetched with the session's token, t1.
        assertEquals("t1", request("/getgalleryurl").getHeader("token"));
        grid = gallery.findViewById(R.id.rview);
        // The list has two pictures, so the grid must reach two rows before any row is tapped.
        assertTrue(Screens.settle(() -> grid.getChildCount() == 2));
    }

    /** Taps the row's picture and returns the full-screen dialog once its picture has loaded. */
    private Dialog show(int row) {
        grid.getChildAt(row).findViewById(R.id.imagen).performClick();
        // The latest dialog Robolectric recorded is the one the tap just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView photo = dialog.findViewById(R.id.imagen);
        // The dialog's buttons are used only after its picture has a drawable.
        assertTrue(Screens.settle(() -> photo.getDrawable() != null));
        return dialog;
    }

    /** Taps download and waits for the storage permission request it makes. */
    private void download(Dialog dialog) {
        dialog.findViewById(R.id.downloadbutton).performClick();
        // The permission is asked for after the tap has been processed, hence the wait. Request
        // code 1 is the code the tests pass back by hand.
        assertTrue(Screens.settle(() -> shadowOf(gallery).getLastRequestedPermission() != null));
        assertEquals(1, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void showsVotesAndSavesOnceThePermissionIsGiven() throws Exception {
        open();
        // Row 0 is the unvoted picture, so its voted marker is gone. Row 1 is the voted one, so
        // its marker shows.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.voted).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.voted).getVisibility());

        Dialog dialog = show(0);
        View vote = dialog.findViewById(R.id.votebutton);
        vote.performClick();
        // The vote goes out as a multipart form. The regex requires an imageid part whose value,
        // after the blank line, is 5, the first picture's id.
        assertTrue(request("/voteimageurl").getBody().readUtf8().matches("(?s).*name=\"imageid\".*\r\n\r\n5\r\n.*"));
        // A successful vote turns the button's background into the filled star drawable.
        assertTrue(Screens.settle(() -> shadowOf(vote.getBackground()).getCreatedFromResId() == android.R.drawable.btn_star_big_on));

        download(dialog);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(STORAGE);
        // Robolectric does not answer the request on its own, so the grant is delivered here with
        // the same code 1 and both results granted.
        gallery.onRequestPermissionsResult(1, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(Screens.settle(() -> gallery.getString(R.string.filedownloaded).equals(ShadowToast.getTextOfLatestToast())));
        // The saved picture is inserted into the external images collection. Only the first insert
        // is checked.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
        // A finished save closes the dialog.
        assertFalse(dialog.isShowing());

        // After a save the next tap opens a picture again; a hidden picture has no vote button.
        Dialog next = show(1);
        // Tapping row 1 opens a new dialog object, not the closed one.
        assertTrue(next != dialog && next.isShowing());
        // Row 1's picture is hidden, and a hidden picture's dialog shows no vote button.
        assertEquals(View.GONE, next.findViewById(R.id.votebutton).getVisibility());

        // The unvoted picture's row shown again for the voted one gets its marker and frame back.
        grid.getAdapter().bindViewHolder(grid.getChildViewHolder(grid.getChildAt(0)), 1);
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.voted).getVisibility());
        // A positive top padding is the frame a voted row's picture gets.
        assertTrue(grid.getChildAt(0).findViewById(R.id.imagen).getPaddingTop() > 0);
    }

    @Test
    public void aRefusedPermissionSavesNothing() throws Exception {
        open();
        Dialog dialog = show(0);
        download(dialog);
        // Both permissions refused, with the same request code.
        gallery.onRequestPermissionsResult(1, STORAGE, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Screens.idle();
        // A refusal shows no toast, inserts nothing and leaves the dialog open.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(gallery.getContentResolver()).getInsertStatements().isEmpty());
        assertTrue(dialog.isShowing());
    }
}
