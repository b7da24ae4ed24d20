/*
 * Starts the app only after three checks pass, in this order: airplane mode is off, the GPS
 * provider is on, and both location permissions are granted. Only when all three hold does
 * MainActivity open, after a two-second delay. A failed check shows a dialog that either opens a
 * system settings screen or closes the activity. Either way the splash finishes, so the checks run
 * again only on a new launch. Permission answers come back through onRequestPermissionsResult,
 * matched by REQUEST_CHECK_SETTINGS.
 */
package com.privivio.buscu;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class Splash_introduccion extends AppCompatActivity {
    /**
     * Holds only the GPS dialog built in dialogo_para_activar_gps; the other dialogs are shown
     * straight from their builders and are not kept.
     */
    AlertDialog alert = null;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * with any other code are ignored by the switch.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_introduccion);
        permisos_antes_de_iniciar(); //en primera instancia verifica que el dispositivo esta en modo avión

    }

    private void permisos_antes_de_iniciar() {

        // The checks stop at the first failure, so with airplane mode on and GPS off only the
        // airplane-mode dialog appears.
        if (ver_si_esta_en_modo_avion(getApplicationContext())) {
            advertencia_modo_avion(getString(R.string.dispositivo_en_modo_avion));
        } else {

            if (!ver_si_gpsactivado()) { // obtiene si el gps esta activo o inactivo
                dialogo_para_activar_gps(getString(R.string.etiqueta_gps_desactivado));
            } else {
                if (!(permisos())) {

                    advertencia_permiso_ubi(getString(R.string.advertencia_aceptar_permiso_ubi));


                } else {

                    carga_pantalla_principal();
                }
            }
        }
    }

    private static boolean ver_si_esta_en_modo_avion(Context context) {
        // Before API 17 the airplane-mode flag is read from Settings.System, and from API 17 on
        // from Settings.Global. A missing setting defaults to 0 and counts as off; any nonzero
        // value counts as on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 0) {
                return false;
            } else {
                return true;
            }
        } else if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 0) {
            return false;
        } else {
            return true;
        }
    }

    private void advertencia_modo_avion(String mensaje) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Splash_introduccion.this);
        builder.setTitle(getString(R.string.aviso)); // sets the title on dialoge
        builder.setMessage(mensaje); //setting the message to show
        builder.setCancelable(true);
        builder.setPositiveButton(getString(R.string.etiqueta_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                // The settings screen opens and the splash finishes, so turning airplane mode off
                // does not resume this flow; the user has to relaunch.
                Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                startActivity(intent);
                finish();
            }
        });
        // The dialog is cancelable, so Back or a tap outside it also ends the activity instead of
        // leaving a blank splash.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.show(); //this builds the dialog:- alert and then show it
    }

    private void carga_pantalla_principal()
    {
        //abre el splash de información y luego a la aplicación principal
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                Intent intent = new Intent(Splash_introduccion.this, MainActivity.class);
                startActivity(intent);
                // Finishing here keeps the splash off the back stack, so Back from MainActivity
                // does not return to it.
                finish();

            }
        }, 2000);
    }


    private boolean ver_si_gpsactivado()
    {
        LocationManager lm = (LocationManager) getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; a network location provider being enabled does not
        // satisfy this test.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }


    private void dialogo_para_activar_gps(String mensaje) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.aviso)
                .setMessage(mensaje)
                .setCancelable(false)
                .setPositiveButton(R.string.etiqueta_si, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        finish();
                    }
                })
                .setNegativeButton(R.string.etiqueta_no, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        Splash_introduccion.this.finish();
                    }
                });
        alert = builder.create();
        alert.show();
    }


    private boolean permisos()
    {

        int currentapiVersion = Build.VERSION.SDK_INT;

        if (currentapiVersion >= Build.VERSION_CODES.M) {

            // Both fine and coarse location must be granted; if either is missing the method
            // returns false and the warning dialog is shown.
            if ((checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                // permisos aceptados
                return true;
            } else {
                return false;
            }
        }else{
            // Below API 23 the permissions are granted at install.
            return true;
        }

    }

    private void advertencia_permiso_ubi(String mensaje)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.aviso)); // sets the title on dialoge
        builder.setMessage(mensaje); //setting the message to show
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.etiqueta_si), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {

                // Shows the system permission prompt; the user's answer arrives later in
                // onRequestPermissionsResult, not as a return value here.
                ActivityCompat.requestPermissions( Splash_introduccion.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CHECK_SETTINGS );

            }
        });
        builder.setNegativeButton(getString(R.string.etiqueta_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id)
            {
                finish();
            }
        });
        builder.show(); //this builds the dialog:- alert and then show it
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode)
        {
            // grantResults follows the order of the array passed to requestPermissions: index 0 is
            // fine location and index 1 is coarse location, and both must be granted.
            case REQUEST_CHECK_SETTINGS: {
                // Se evalúa que los resultados no estén vacíos y que ambos permisos fueron aceptados

                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    // Si todos fueron aceptados, se carga la pantalla principal
                    carga_pantalla_principal();
                } else {
                    // After a denial, a false result here means the system will not show the
                    // prompt again, for example after "don't ask again". In that case the user is
                    // sent to the app's details screen; otherwise the activity simply closes.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        //("never ask again" clicked. Ask the user to manually do it):

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(getString(R.string.aviso)); // sets the title on dialoge
                        builder.setMessage( getString(R.string.activar_permiso_manualmente2)); //setting the message to show
                        builder.setCancelable(true);
                        builder.setPositiveButton(getString(R.string.etiqueta_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1)
                            {

                                // finish() only schedules the close, so the following
                                // startActivity still runs from this activity.
                                finish();
                                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", getPackageName(), null));
                                // NEW_TASK opens the app details settings in its own task, apart
                                // from this finishing activity.
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                            }
                        });
                        // Cancelling this dialog also closes the activity, matching the other
                        // dialogs, so the app never continues without both permissions.
                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                finish();
                            }
                        });
                        builder.show(); //this builds the dialog:- alert and then show it

                    } else {
                        finish();

                    }



                }
                return;
            }
        }
    }

}
