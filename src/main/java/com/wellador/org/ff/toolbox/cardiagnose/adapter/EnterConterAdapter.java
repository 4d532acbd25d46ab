package com.wellador.org.ff.toolbox.cardiagnose.adapter;

import android.content.Context;

import com.wellador.org.ff.common.Adapter.ItemSelectedSingleAdapter;

import java.util.List;

/**
 * The diagnosis screen's list of control units: one text row per entry of the caller's list.
 */
public class EnterConterAdapter extends ItemSelectedSingleAdapter {

    public EnterConterAdapter(Context context, List<String> data) {
        super(data, context);
    }
}
