package com.privivio.buscu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity abre() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void guarda(MainActivity pantalla, String nombre, String direccion, String nota) {
        ((EditText) pantalla.findViewById(R.id.et_nombre)).setText(nombre);
        ((EditText) pantalla.findViewById(R.id.et_direccion)).setText(direccion);
        ((EditText) pantalla.findViewById(R.id.et_nota)).setText(nota);
        pantalla.findViewById(R.id.boton_guardar).performClick();
    }

    static View fila(MainActivity pantalla, int posicion) {
        ListView lista = pantalla.findViewById(R.id.lista_lugares);
        return lista.getAdapter().getView(posicion, null, lista);
    }

    static String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    static boolean visible(View vista, int id) {
        return vista.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static int filasEnLaBase(SQLiteDatabase db) {
        Cursor filas = db.rawQuery("select count(*) from geolocalizacion", null);
        filas.moveToFirst();
        int cuenta = filas.getInt(0);
        filas.close();
        return cuenta;
    }

    @Test
    public void guardaLugaresConYSinDatosYSiguenTrasReiniciar() {
        MainActivity pantalla = abre();
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(40.4168);
        gps.setLongitude(-3.7038);
        shadowOf((LocationManager) pantalla.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);

        pantalla.findViewById(R.id.boton_foto).performClick();
        Intent camara = shadowOf(pantalla).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camara.getAction());
        shadowOf(pantalla).receiveResult(camara, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        guarda(pantalla, "Casa", "Calle Mayor 1", "Llave bajo la maceta");
        assertEquals("", ((EditText) pantalla.findViewById(R.id.et_nombre)).getText().toString());
        shadowOf((LocationManager) pantalla.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        guarda(pantalla, "", "", "");

        for (MainActivity vista : new MainActivity[]{pantalla, abre()}) {
            assertEquals(2, ((ListView) vista.findViewById(R.id.lista_lugares)).getAdapter().getCount());
            View completa = fila(vista, 0);
            assertEquals("Casa", texto(completa, R.id.tv_nombre));
            assertEquals("Calle Mayor 1", texto(completa, R.id.tv_direccion));
            assertEquals("40.4168", texto(completa, R.id.tv_lati));
            assertEquals("-3.7038", texto(completa, R.id.tv_longi));
            assertEquals("Llave bajo la maceta", texto(completa, R.id.tv_nota));
            assertTrue(texto(completa, R.id.tv_fecha).matches(new SimpleDateFormat("dd-MM-yyyy").format(new Date()) + " \\d\\d:\\d\\d"));
            assertTrue(texto(completa, R.id.tv_hora).matches("\\d\\d:\\d\\d:\\d\\d"));
            assertTrue(visible(completa, R.id.tv_lati) && visible(completa, R.id.tv_nota));
            assertTrue(vista.lista.get(0).getFoto().length > 0);

            View vacia = fila(vista, 1);
            assertEquals(vista.getString(R.string.etiqueta_sin_nombre), texto(vacia, R.id.tv_nombre));
            assertEquals(0, vista.lista.get(1).getFoto().length);
            for (int id : new int[]{R.id.tv_direccion, R.id.tv_lati, R.id.tv_lati2, R.id.tv_longi, R.id.tv_longi2, R.id.tv_nota, R.id.tv_nota2}) {
                assertEquals(View.GONE, vacia.findViewById(id).getVisibility());
            }
        }

        // Una fila con columnas nulas se muestra como la vacía.
        pantalla.admin.getWritableDatabase().execSQL("insert into geolocalizacion (fecha) values (?)", new Object[]{0L});
        View nula = fila(abre(), 2);
        assertEquals(pantalla.getString(R.string.etiqueta_sin_nombre), texto(nula, R.id.tv_nombre));
        assertTrue(!visible(nula, R.id.tv_lati) && !visible(nula, R.id.tv_nota));
    }

    @Test
    public void subirLaVersionBorraLasFilas() {
        guarda(abre(), "Casa", "Calle Mayor 1", "");
        assertEquals(0, filasEnLaBase(new AdminSQLiteOpenHelper(abre(), "buscu", null, 2).getReadableDatabase()));
    }

    // Tres lugares guardados por la pantalla, con fechas fijas puestas después en la base de datos.
    static MainActivity tresLugares() throws Exception {
        MainActivity pantalla = abre();
        String[][] lugares = {{"Casa", "b calle", "10-01-2026 12:00"}, {"Bar", "A avenida", "11-01-2026 23:30"}, {"Cine", "c plaza", "12-01-2026 08:00"}};
        for (String[] lugar : lugares) {
            guarda(pantalla, lugar[0], lugar[1], "");
            pantalla.admin.getWritableDatabase().execSQL("update geolocalizacion set fecha = ? where nombre = ?",
                    new Object[]{new SimpleDateFormat("dd-MM-yyyy HH:mm").parse(lugar[2]).getTime(), lugar[0]});
        }
        return abre();
    }

    static String nombres(MainActivity pantalla) {
        StringBuilder nombres = new StringBuilder();
        for (Lead lead : pantalla.lista) {
            nombres.append(nombres.length() > 0 ? "," : "").append(lead.getNombre());
        }
        return nombres.toString();
    }

    static String seleccionados(MainActivity pantalla) {
        return texto(pantalla.getWindow().getDecorView(), R.id.tv_seleccionados);
    }

    static void tocaFila(MainActivity pantalla, int posicion) {
        ((ListView) pantalla.findViewById(R.id.lista_lugares)).performItemClick(null, posicion, posicion);
    }

    @Test
    public void tocarFilasYCasillasLasSeleccionaYMuestraLaCuenta() throws Exception {
        MainActivity pantalla = tresLugares();
        tocaFila(pantalla, 0);
        tocaFila(pantalla, 2);
        assertEquals("Seleccionados: 2", seleccionados(pantalla));
        tocaFila(pantalla, 2);
        assertEquals("Seleccionados: 1", seleccionados(pantalla));
        fila(pantalla, 1).findViewById(R.id.checkbox_lista).performClick();
        assertTrue(pantalla.lista.get(1).getChecked());
    }

    @Test
    public void seleccionarTodosYLuegoNinguno() throws Exception {
        MainActivity pantalla = tresLugares();
        shadowOf(pantalla).clickMenuItem(R.id.menu_seleccionar_todos);
        assertEquals("Seleccionados: 3", seleccionados(pantalla));
        shadowOf(pantalla).clickMenuItem(R.id.menu_seleccionar_todos);
        assertEquals("Seleccionados: 0", seleccionados(pantalla));
    }

    @Test
    public void borrarLosSeleccionadosYSinSeleccionNoBorraNada() throws Exception {
        MainActivity pantalla = tresLugares();
        shadowOf(pantalla).clickMenuItem(R.id.menu_borrar);
        assertEquals(pantalla.getString(R.string.nada_seleccionado), ShadowToast.getTextOfLatestToast());
        assertEquals(3, filasEnLaBase(pantalla.admin.getReadableDatabase()));

        tocaFila(pantalla, 0);
        tocaFila(pantalla, 2);
        shadowOf(pantalla).clickMenuItem(R.id.menu_borrar);
        assertEquals("Bar", nombres(pantalla));
        assertEquals(1, filasEnLaBase(pantalla.admin.getReadableDatabase()));
        shadowOf(pantalla).clickMenuItem(R.id.menu_mostrar_todos);
        assertEquals("Bar", nombres(pantalla));
        assertEquals("Bar", nombres(abre()));
    }

    @Test
    public void buscarPorTextoYMostrarTodosOtraVez() throws Exception {
        MainActivity pantalla = tresLugares();
        ((EditText) pantalla.findViewById(R.id.et_buscar)).setText("AVEN");
        pantalla.findViewById(R.id.boton_buscar).performClick();
        assertEquals("Bar", nombres(pantalla));
        shadowOf(pantalla).clickMenuItem(R.id.menu_mostrar_todos);
        assertEquals("Casa,Bar,Cine", nombres(pantalla));
    }

    @Test
    public void filtrarPorFechasConAmbosExtremosYConUnLimiteQueNoEsFecha() throws Exception {
        MainActivity pantalla = tresLugares();
        ((EditText) pantalla.findViewById(R.id.et_fecha_inicial)).setText("11-01-2026");
        ((EditText) pantalla.findViewById(R.id.et_fecha_final)).setText("12-01-2026");
        pantalla.findViewById(R.id.boton_filtrar_fechas).performClick();
        assertEquals("Bar,Cine", nombres(pantalla));

        ((EditText) pantalla.findViewById(R.id.et_fecha_final)).setText("mañana");
        pantalla.findViewById(R.id.boton_filtrar_fechas).performClick();
        assertEquals("", nombres(pantalla));
    }

    @Test
    public void ordenarPorFechaYPorDireccion() throws Exception {
        MainActivity pantalla = tresLugares();
        shadowOf(pantalla).clickMenuItem(R.id.menu_ordenar_fecha);
        assertEquals("Cine,Bar,Casa", nombres(pantalla));
        shadowOf(pantalla).clickMenuItem(R.id.menu_ordenar_direccion);
        assertEquals("Bar,Casa,Cine", nombres(pantalla));
    }

    @Test
    public void acercaDeAbreLaPantallaAcercade() {
        MainActivity pantalla = abre();
        shadowOf(pantalla).clickMenuItem(R.id.menu_acercade);
        assertEquals(acercade.class.getName(), shadowOf(pantalla).getNextStartedActivity().getComponent().getClassName());
    }
}
