package com.privivio.buscu;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Adapter over a list owned by the caller. Filters, sorts and removals change that same list in
 * place, and iniDatos holds a snapshot to restore it.
 */
public class LeadsAdapter extends BaseAdapter {


    private static final String TAG = "CustomAdapter";
    private static int convertViewCounter = 0;
    private ArrayList < Lead > data;
    ArrayList< Lead > copyDatos = new ArrayList< Lead >();
    ArrayList< Lead > iniDatos = new ArrayList< Lead >();
    private LayoutInflater inflater = null;
    private Context context;



    public LeadsAdapter( Context context, ArrayList< Lead > data )
    {
        // The list is kept by reference, not copied, so the caller sees every removal and sort
        // made here.
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // A null list counts as zero rows.
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        // The row id is the position, so it changes whenever the list is filtered or sorted.
        return position;
    }

    /**
     * There is only one row layout, so any recycled view can be bound to any position.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    public void notifyDataSetChanged(){
        super.notifyDataSetChanged();
    }


    static class ViewHolder {
        TextView id;
        ImageView foto;
        TextView nombre;
        TextView et_nombre;
        TextView direccion;
        TextView et_direccion;
        TextView lati;
        TextView et_lati;
        TextView longi;
        TextView et_longi;
        TextView fecha;
        TextView et_fecha;
        TextView hora;
        TextView et_hora;
        TextView nota;
        TextView et_nota;
        CheckBox cb;
    }


    //viewholder es donde se definen las variables que se pondran en cada fila de las lista para mostrar los datos, los metodos son un contenedor de plantillas de la vista

    //metodo que en base a la posición (position) del elemento en la vista me devuelve un objeto convertiview q es el de la fila, si existe solo le asigna los viewholder y sus datos
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_lead, null);
            convertViewCounter++;
            holder = new ViewHolder();
            holder.id = (TextView) convertView.findViewById(R.id.tv_id); //se los asigna al instanciador convertvier q es un objeto
            holder.foto = (ImageView) convertView.findViewById(R.id.tv_foto);
            holder.nombre = (TextView) convertView.findViewById(R.id.tv_nombre);
            holder.et_nombre = (TextView) convertView.findViewById(R.id.tv_nombre2);
            holder.direccion = (TextView) convertView.findViewById(R.id.tv_direccion);
            holder.et_direccion = (TextView) convertView.findViewById(R.id.tv_direccion2);
            // Hidden once, at inflation, and never shown again, so recycled rows keep it hidden.
            holder.et_direccion.setVisibility(View.GONE);

            holder.lati = (TextView) convertView.findViewById(R.id.tv_lati);
            holder.et_lati = (TextView) convertView.findViewById(R.id.tv_lati2);
            holder.longi = (TextView) convertView.findViewById(R.id.tv_longi);
            holder.et_longi = (TextView) convertView.findViewById(R.id.tv_longi2);

            holder.fecha = (TextView) convertView.findViewById(R.id.tv_fecha);
            holder.et_fecha = (TextView) convertView.findViewById(R.id.tv_fecha2);
            holder.hora = (TextView) convertView.findViewById(R.id.tv_hora);

            holder.nota = (TextView) convertView.findViewById(R.id.tv_nota);
            holder.et_nota = (TextView) convertView.findViewById(R.id.tv_nota2);
            holder.cb = (CheckBox) convertView.findViewById(R.id.checkbox_lista);
            // The listener is attached once per inflated view. It finds its Lead through the
            // checkbox tag, which is reset on every bind below.
            holder.cb.setOnClickListener(checkListener);
            // setup your ViewHolder and attach to row
            convertView.setTag(holder);
        } else {
            // retrieve your ViewHolder
            holder = (ViewHolder) convertView.getTag();
        }
        // This must run on every bind. Otherwise a recycled checkbox would toggle the Lead of the
        // row it showed before.
        holder.cb.setTag(getItem(position));
        Lead current = (Lead) getItem(position);

        // Recycled checkboxes keep their old state, so it is restored from the Lead each time.
        holder.cb.setChecked(current.getChecked());

        // The photo is decoded on every bind, and getFoto() must return a non-null array.
        holder.foto.setImageBitmap(BitmapFactory.decodeByteArray(data.get(position).getFoto(), 0, data.get(position).getFoto().length));
        holder.id.setText(data.get(position).getId());
        holder.id.setVisibility(View.GONE);

        holder.nombre.setText(data.get(position).getNombre());

       // A null, blank or whitespace-only name shows the placeholder label instead.
       if( (data.get(position).getNombre() == null) || (data.get(position).getNombre().trim().length()==0) )
       {
           holder.nombre.setText(R.string.etiqueta_sin_nombre);
       }

        holder.direccion.setText(data.get(position).getDireccion());

        // Visibility is set in both branches because a recycled row may have been hidden for an
        // earlier item.
        if( (data.get(position).getDireccion() == null) || (data.get(position).getDireccion().trim().length()==0) )
        {
            holder.direccion.setVisibility(View.GONE);
        }else{
            holder.direccion.setVisibility(View.VISIBLE);
        }


        holder.lati.setText(data.get(position).getLati());
        if( (data.get(position).getLati() == null) || (data.get(position).getLati().trim().length()==0) )
        {
            holder.lati.setVisibility(View.GONE);
            holder.et_lati.setVisibility(View.GONE);
        }else{
            holder.lati.setVisibility(View.VISIBLE);
            holder.et_lati.setVisibility(View.VISIBLE);
        }

        holder.longi.setText(data.get(position).getLongi());

        if( (data.get(position).getLongi() == null) || (data.get(position).getLongi().trim().length()==0) )
        {
            holder.longi.setVisibility(View.GONE);
            holder.et_longi.setVisibility(View.GONE);
        }else{
            holder.longi.setVisibility(View.VISIBLE);
            holder.et_longi.setVisibility(View.VISIBLE);
        }

        // Shows two-digit day and month, a four-digit year and 24-hour time, following the pattern
        // dd-MM-yyyy HH:mm.
        String formattedDate = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(data.get(position).getFecha());

        holder.fecha.setText(formattedDate);

        holder.hora.setText(data.get(position).getHora());

        holder.nota.setText(data.get(position).getNota());

        if( (data.get(position).getNota() == null) || (data.get(position).getNota().trim().length()==0) )
        {
            holder.nota.setVisibility(View.GONE);
            holder.et_nota.setVisibility(View.GONE);
        }else{
            holder.nota.setVisibility(View.VISIBLE);
            holder.et_nota.setVisibility(View.VISIBLE);
        }

        return convertView;

    }



    //*********************************ItemClick para el checkbox
    private View.OnClickListener checkListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            // The tag holds the Lead bound to this row when it was clicked. No refresh is needed
            // because the checkbox already shows the new state.
            Lead current = (Lead) v.getTag();
            current.setChecked(!current.getChecked());
        }
    };
    //*********************************ItemClick para el checkbox

    //************************************************metodos propios para extraer datos de las filas ***********************/

    public String obtiene_Id(int posicion) //Método para obtener el ID de la posicion en la BBDD y utilizarlo en otros metodos
    {
        return this.data.get(posicion).getId();
    }
    public Lead obtiene_Lead_de_una_posicion(int posicion) //Método para obtener el Lead de una posicion de la lista
    {
        return this.data.get(posicion);
    }





    //metodo que ve en el objeto (data) en la posicion (posicion) si esta chequeado
    public Boolean isChecked( int posicion )
    {
        if( this.data.get(posicion).getChecked() )
        {
            return true;
        }else{
            return false;
        }
    }

    //metodo para marcar el objeto (data) en la posición de vista (posicion) como un item seleccionado
    public void setCheck( int posicion )
    {
        //al pulsar en un elemento se revierte su estado, si checked = false lo transforma en true y viceversa
        this.data.get(posicion).setChecked( ! (this.data.get(posicion).getChecked()) );

        //por cada item que se click o select se actualiza la linea de notificacion
        notifyDataSetChanged();
    }



    //metodo para contar los ckecheados
    public int contarSeleccionados()
    {
        // A null list counts as nothing selected.
        if(data == null)
        {
            return 0;
        }

        int contarchequeados = 0;

        for(int i=0; i < this.data.size(); i++)
       {
            if( this.data.get(i).getChecked() ) //si el elemento esta cheackeado...
            {
                contarchequeados++;
            }

        }

        return contarchequeados;
    }


    //esta función elimina de la lista los elementos seleccionados
    public void cancelSelectedPost()
    {
        // i advances only when the item stays, because a removal shifts the next item into slot i.
        // indexOf removes the first equal element, which is position i unless an earlier element
        // compares equal.
        for (int i = 0; i < getCount();)
        {
            if(  data.get(i).getChecked() )
            {

                data.remove( data.indexOf(data.get(i)) );

            }else{
                i++;
            }
        }

        //por cada item que se click o select se actualiza la linea de notificacion
        notifyDataSetChanged();
    }


    //este metodo es para marcar o desmarcar todos los elementos
    public void checkAll(boolean checked)
    {
         // This does not notify, so callers must refresh the view themselves.
         for (int i = 0; i < this.data.size(); i++)
        {
          this.data.get(i).setChecked(checked);
        }
    }

    //ve si hay al menos un item seleccionado
    public boolean haveSomethingSelected()
    {
        for (int i = 0; i < this.data.size(); i++)
        {
            if( this.data.get(i).getChecked() == true )
            {
                return true;
            }
        }

        return false;

    }



    //********************************* funciones ordenar listado buscador inicial

    //esta función restaura la lista guardada con guarda_lista_inicial
    public void volver_a_lista_inicial()
    {
        // Restores the snapshot taken by guarda_lista_inicial. If no snapshot was taken, the list
        // ends up empty.
        this.data.clear();
        this.data.addAll(iniDatos);
        notifyDataSetChanged();
    }

    //esta funcion guarda la lista actual como lista inicial, antes de cualquier filtrado o eliminación
    public void guarda_lista_inicial( )
    {
        // Only references are copied, so checked flags changed later also show in the snapshot.
        this.iniDatos.clear();
        this.iniDatos.addAll(data);

        notifyDataSetChanged();

    }

    public void filtro_texto_buscar(String buscatexto)
    {

        // Same index handling as cancelSelectedPost. Matching is a case-insensitive substring test
        // on name or address, so empty search text keeps every row. Name and address must be
        // non-null.
        for (int i = 0; i < getCount();)
        {

            if( (data.get(i).getNombre().toLowerCase().contains(buscatexto.toLowerCase())) || (data.get(i).getDireccion().toLowerCase().contains(buscatexto.toLowerCase())) )
            {

            }else{
                data.remove( data.indexOf(data.get(i)) );
                continue;
            }
            i++;
        }

        //por cada item que se click o select se actualiza la linea de notificacion
        notifyDataSetChanged();
    }


    public void filtro_fecha_buscar(String fechaini, String fechafin)
    {

        Date mifechainicial = null;
        Date mifechafinal = null;
        Date mifechadeladb = null;

        SimpleDateFormat formatofecha0 = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat formatofecha = new SimpleDateFormat("dd-MM-yyyy");
        for (int i = 0; i < getCount();)
        {

            // A bound that fails to parse stays null, and the else branch below then removes every
            // row.
            try {
                mifechainicial = formatofecha0.parse(fechaini);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            try {
                // Formatting and reparsing drops the time of day. A record from any hour on the
                // fechafin day therefore still passes the end bound.
                mifechadeladb = formatofecha.parse(formatofecha.format( this.data.get(i).getFecha() ) );
            } catch (ParseException e) {
                e.printStackTrace();
            }

            try {
                mifechafinal = formatofecha0.parse(fechafin);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            if ( mifechadeladb != null && mifechainicial != null && mifechafinal != null )
            {

                // Both ends of the range are inclusive.
                if( (mifechadeladb.after( mifechainicial ) || mifechadeladb.equals( mifechainicial )) && ((mifechadeladb.before(mifechafinal) || mifechadeladb.equals(mifechafinal))) )
                {

                }else{
                    data.remove( data.indexOf(data.get(i)) );
                    continue;
                }

            }else{
                data.remove( data.indexOf(data.get(i)) );
                continue;
            }

            i++;
        }

        //por cada item que se click o select se actualiza la linea de notificacion
        notifyDataSetChanged();

    }


    //esta función ordena la lista según el criterio indicado (porfecha o pordireccion)
    public void ordena_por_criterio(String order)
    {
        // Sorting runs only on API 24 and above. Below that, porfecha just reverses the current
        // order. Any other order value changes nothing but still notifies.
        if( (data.size() > 0) && ("porfecha".equals(order)))
        {
           if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                Collections.sort(data, Comparator.comparing(Lead::getFecha));
            }

            // The ascending sort by fecha followed by a reverse puts the newest records first.
            Collections.reverse(this.data);
        }




        if( (data.size() > 0) && ("pordireccion".equals(order)))
        {
               if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                // Ascending by address, using String natural order, so uppercase sorts before
                // lowercase.
                Collections.sort(data, Comparator.comparing(Lead::getDireccion));
            }


        }

        //por cada item que se click o select se actualiza la linea de notificacion
        notifyDataSetChanged();

    }

}
