/*
 * Shows an about screen: it inflates the layout, appends the installed package's version name to a
 * localized label, then fills two text views with long string resources, and closes when back is
 * pressed.
 */
package com.privivio.buscu;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class acercade extends AppCompatActivity {
    String url;
    int mrecibido;
    Button familynb, kissbyapp, avisapp;

    TextView texto1;
    TextView textoacercade;
    TextView textoacercade2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acercade);



        /********  VERSION NUMBER **************/
        String version = "";
        texto1 = (TextView) findViewById(R.id.textview_version);

        // If the package lookup fails, version stays empty, so the label still shows but ends with
        // a trailing space.
        try {
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String textoVersion = getString(R.string.version_acerca_de_la_app);

        // A label L and version name 1.2 produce "L 1.2".
        texto1.setText(textoVersion +" "+version);
        /*****************************/


/*Text on Larg Text*/
        textoacercade = (TextView) findViewById(R.id.textView_acercade);
        textoacercade.setText(R.string.textolargo_about);

        textoacercade2 = (TextView) findViewById(R.id.textView2);
        textoacercade2.setText(R.string.textolargo_desarrollador);


    }

@Override
    public void onBackPressed() {
        // Ends this activity directly instead of running the default back handling.
        finish();
    }
}
