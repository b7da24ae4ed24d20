package com.privivio.buscu;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AcercadeTest {
    @Test
    public void muestraLaVersionDelManifiestoYLosTextos() {
        acercade pantalla = Robolectric.buildActivity(acercade.class).setup().get();
        assertEquals("Versión " + BuildConfig.VERSION_NAME, ((TextView) pantalla.findViewById(R.id.textview_version)).getText().toString());
        assertEquals("1.1.5", BuildConfig.VERSION_NAME);
        assertEquals(pantalla.getString(R.string.textolargo_about), ((TextView) pantalla.findViewById(R.id.textView_acercade)).getText().toString());
        assertEquals(pantalla.getString(R.string.textolargo_desarrollador), ((TextView) pantalla.findViewById(R.id.textView2)).getText().toString());
    }
}
