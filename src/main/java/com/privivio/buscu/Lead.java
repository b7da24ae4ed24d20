package com.privivio.buscu;

import java.util.Date;

/**
 * One saved place, a row of the table geolocalizacion, as the list shows it. It keeps Object's
 * equals, since LeadsAdapter removes rows by identity.
 */
public class Lead {
    private String id;
    private String nombre;
    private String direccion;
    private String lati;
    private String longi;
    private Date fecha;
    private String hora;
    private String nota;
    private byte[] foto;
    private boolean checked = false;

    public Lead(String id, String nombre, String direccion, String lati, String longi, Date fecha, String hora, String nota, byte[] foto)
    {
        this.id = id;
        this.nombre = nombre;
        this.direccion = direccion;
        this.lati = lati;
        this.longi = longi;
        this.fecha = fecha;
        this.hora = hora;
        this.nota = nota;
        this.foto = foto;
    }

    public String getId() { return id; }

    public String getNombre() { return nombre; }

    public String getDireccion() { return direccion; }

    public String getLati() { return lati; }

    public String getLongi() { return longi; }

    public Date getFecha() { return fecha; }

    public String getHora() { return hora; }

    public String getNota() { return nota; }

    public byte[] getFoto() { return foto; }

    public boolean getChecked() { return checked; }

    public void setChecked(boolean checked) { this.checked = checked; }
}
