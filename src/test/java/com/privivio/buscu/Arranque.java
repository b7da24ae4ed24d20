package com.privivio.buscu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start under Robolectric, its host here (not a test; see README): launches the
 * manifest's launcher activity as a fresh install would, with no permission granted yet, and
 * prints the texts that the screen or its dialog then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {
    @Test
    public void arranca() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent lanzador = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> clase = Class.forName(lanzador.getComponent().getClassName()).asSubclass(Activity.class);
        Activity pantalla = Robolectric.buildActivity(clase, lanzador).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        boolean conDialogo = dialogo != null && dialogo.isShowing();
        System.out.println("== " + clase.getSimpleName() + (conDialogo ? ", diálogo:" : ":"));
        imprime((conDialogo ? dialogo.getWindow() : pantalla.getWindow()).getDecorView());
    }

    private static void imprime(View vista) {
        if (vista instanceof TextView && vista.isShown() && ((TextView) vista).getText().length() > 0) {
            System.out.println(((TextView) vista).getText());
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                imprime(((ViewGroup) vista).getChildAt(i));
            }
        }
    }
}
