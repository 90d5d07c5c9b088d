/*
 * Builds a dialog listing every found device that offers an AVTransport service, each wrapped as a
 * Renderer; a RendererBinder handles the clicks.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.model.Repository;
import app.upnp.ui.RendererAdapter;

import net.jaltavia.dmsexplorer.R;

import renderer.Renderer;

import upnp.Device;

/**
 * Lists the renderers that the control point found; choosing one sends the selected item to it.
 */
public final class RendererSelectDialog extends DialogFragment {
    public RecyclerView list;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast throws unless the host activity is an AppCompatActivity.
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        Repository repository = Repository.instance;
        List<Renderer> renderers = new ArrayList<>();
        // Devices without the AVTransport service are left out, and a new Renderer wrapper is made
        // each time the dialog is created.
        for (Device device : repository.controlPoint.devices.values()) {
            if (device.findService(Renderer.AV_TRANSPORT) != null) {
                renderers.add(new Renderer(device));
            }
        }
        RendererAdapter adapter = new RendererAdapter(activity, renderers);
        // The binder gets the cast manager, the activity and this dialog, and acts on the row
        // chosen.
        adapter.clickListener = new RendererBinder(repository.castManager, activity, this);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // The list is the dialog's whole content, under the select_renderer title.
        return new AlertDialog.Builder(activity).setTitle(R.string.select_renderer).setView(list).create();
    }
}
