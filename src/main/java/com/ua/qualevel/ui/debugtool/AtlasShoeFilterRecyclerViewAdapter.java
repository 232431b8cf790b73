/*
 * Backs an editable list of device models whose rows are built in code, each an EditText and a
 * Switch. setAtlasDeviceDebugList copies the given models and appends one blank, disabled model.
 * Each row writes its edits straight into its bound model, and typing into the last row appends a
 * fresh blank row. getAtlasDebugModelList hands back that same live list, so a caller reads the
 * edits from it.
 */
package com.ua.qualevel.ui.debugtool;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.ua.qualevel.core.debugtool.AtlasDebugDeviceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The debug tool's editable list: each row is an identifier field and an enabled switch. A blank
 * row at the end takes a new entry.
 */
public class AtlasShoeFilterRecyclerViewAdapter extends RecyclerView.Adapter<AtlasShoeFilterRecyclerViewAdapter.ViewHolder> {

    /**
     * Holds the rows on screen in order; after setAtlasDeviceDebugList has run, its last entry is
     * a blank model.
     */
    private List<AtlasDebugDeviceModel> atlasDebugModelList = new ArrayList<>();

    public void setAtlasDeviceDebugList(List<AtlasDebugDeviceModel> list) {
        // Copying keeps the appended blank row and any later rows out of the caller's list; the
        // model objects are shared, so edits still reach them.
        atlasDebugModelList = new ArrayList<>(list);
        atlasDebugModelList.add(new AtlasDebugDeviceModel("", false));
        notifyDataSetChanged();
    }

    public List<AtlasDebugDeviceModel> getAtlasDebugModelList() {
        // Returns the live list, not a copy, so it includes the trailing blank row.
        return atlasDebugModelList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        EditText identifier = new EditText(parent.getContext());
        identifier.setHint("BDA, 6-digit id or UA Footpod name");
        // Zero width with weight 1 lets the field take all the space the switch leaves.
        row.addView(identifier, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Switch enabled = new Switch(parent.getContext());
        row.addView(enabled, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(row, identifier, enabled);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(atlasDebugModelList.get(position));
    }

    @Override
    public int getItemCount() {
        return atlasDebugModelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final EditText identifier;
        private final Switch enabled;
        private AtlasDebugDeviceModel model;

        ViewHolder(LinearLayout row, EditText identifier, Switch enabled) {
            super(row);
            this.identifier = identifier;
            this.enabled = enabled;
            identifier.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // model is null while bind pushes values into the views, so those programmatic
                    // changes are neither written back nor treated as typing.
                    if (model != null) {
                        model.setIdentifier(s.toString().trim());
                        // Only a non-blank entry in the last row grows the list. With [A, blank],
                        // typing "x" into row 1 gives index 1 == size 2 - 1, so a blank row is
                        // appended at 2; spaces alone trim to empty and add nothing.
                        if (!model.getIdentifier().isEmpty()
                                && atlasDebugModelList.indexOf(model) == atlasDebugModelList.size() - 1) {
                            atlasDebugModelList.add(new AtlasDebugDeviceModel("", false));
                            notifyItemInserted(atlasDebugModelList.size() - 1);
                        }
                    }
                }
            });
            enabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (model != null) {
                        model.setEnabled(isChecked);
                    }
                }
            });
        }

        void bind(AtlasDebugDeviceModel debugModel) {
            // Clearing model first makes both listeners ignore the changes that setText and
            // setChecked fire below; model is set only once the views match it.
            model = null;
            identifier.setText(debugModel.getIdentifier());
            enabled.setChecked(debugModel.isEnabled());
            model = debugModel;
        }
    }
}
