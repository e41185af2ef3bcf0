/*
 * Carries one word-search game as setter-filled fields, the kind Almacen keeps as the game the
 * user picked. getPalabras hands out the stored list itself, so a change made through it shows in
 * the model.
 */
package beldedor.solutions.teva.model;

import java.util.ArrayList;

/**
 * A word-search game (soup) of the event: its type, ids, name, description and words.
 */
public class SopasDeLetrasModel {
    private int type;
    private int id;
    private int eid;
    private String nombre;
    private String descripcion;
    /**
     * Null until setPalabras runs; the list given there is kept by reference, not copied.
     */
    private ArrayList<String> palabras;

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public ArrayList<String> getPalabras() {
        return palabras;
    }

    public void setPalabras(ArrayList<String> palabras) {
        this.palabras = palabras;
    }
}
