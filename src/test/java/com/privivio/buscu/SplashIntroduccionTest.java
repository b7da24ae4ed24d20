package com.privivio.buscu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashIntroduccionTest {
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;
    private final Application app = RuntimeEnvironment.getApplication();

    private Splash_introduccion arranca() {
        return Robolectric.buildActivity(Splash_introduccion.class).setup().get();
    }

    private AlertDialog dialogo(int mensaje) {
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        assertEquals(app.getString(R.string.aviso), ((TextView) dialogo.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(app.getString(mensaje), ((TextView) dialogo.findViewById(android.R.id.message)).getText().toString());
        return dialogo;
    }

    private void pulsa(AlertDialog dialogo, int boton) {
        dialogo.getButton(boton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void gps(boolean activado) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, activado);
    }

    @Test
    public void modoAvion_okAbreAjustesYCierra() {
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        Splash_introduccion splash = arranca();
        pulsa(dialogo(R.string.dispositivo_en_modo_avion), AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gpsDesactivado_siAbreAjustesDeUbicacion_noCierra() {
        gps(false);
        Splash_introduccion splash = arranca();
        pulsa(dialogo(R.string.etiqueta_gps_desactivado), AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        assertTrue(splash.isFinishing());

        splash = arranca();
        pulsa(dialogo(R.string.etiqueta_gps_desactivado), AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void sinPermisos_siLosPide_concedidosAbreLaPantallaPrincipal() {
        gps(true);
        Splash_introduccion splash = arranca();
        pulsa(dialogo(R.string.advertencia_aceptar_permiso_ubi), AlertDialog.BUTTON_POSITIVE);
        assertEquals(Splash_introduccion.REQUEST_CHECK_SETTINGS, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertEquals(FINE + "," + COARSE, String.join(",", shadowOf(splash).getLastRequestedPermission().requestedPermissions));
        shadowOf(splash).getNextStartedActivity(); // el diálogo de permisos del sistema

        responde(splash, PackageManager.PERMISSION_GRANTED);
        abreLaPantallaPrincipalA2s(splash);
    }

    @Test
    public void permisosRechazadosParaSiempre_okAbreLosAjustesDeLaApp() {
        Splash_introduccion splash = arranca();
        responde(splash, PackageManager.PERMISSION_DENIED);
        pulsa(dialogo(R.string.activar_permiso_manualmente2), AlertDialog.BUTTON_POSITIVE);
        Intent ajustes = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, ajustes.getAction());
        assertEquals("package:com.privivio.buscu", ajustes.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void permisosRechazadosSinMas_cierra() {
        Splash_introduccion splash = arranca();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(FINE, true);
        responde(splash, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void todoEnOrden_abreLaPantallaPrincipalA2s() {
        shadowOf(app).grantPermissions(FINE, COARSE);
        Splash_introduccion splash = arranca();
        assertNull(ShadowDialog.getLatestDialog());
        abreLaPantallaPrincipalA2s(splash);
    }

    private static void responde(Splash_introduccion splash, int resultado) {
        splash.onRequestPermissionsResult(Splash_introduccion.REQUEST_CHECK_SETTINGS, new String[]{FINE, COARSE}, new int[]{resultado, resultado});
    }

    private static void abreLaPantallaPrincipalA2s(Splash_introduccion splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
