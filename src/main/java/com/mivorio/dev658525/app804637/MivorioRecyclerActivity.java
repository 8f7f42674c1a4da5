/*
 * Builds the dashboard grid. onCreate runs the base theme and title setup, inflates dashboard_main
 * through initViews, then gives the recycler a two-column ColumnGridLayoutManager and a
 * TileAdapter over getActivityClasses(). Each entry is a simple class name resolved against the
 * package name. Binding a tile loads that activity's manifest label, and a tap starts the activity
 * through Navigator.
 */
package com.mivorio.dev658525.app804637;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base of the dashboard: a grid with one tile per screen of getActivityClasses(), labelled with
 * that screen's title; a tap opens it.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must follow super.onCreate, which set the theme, and precede findViewById, which
        // needs the inflated layout.
        initViews();
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new ColumnGridLayoutManager(this, 2));
        recycler.setAdapter(new TileAdapter(getActivityClasses()));
    }

    @Override
    protected void setContentLayout() {
        // dashboard_main must contain the view with id recycler that onCreate looks up.
        setContentView(R.layout.dashboard_main);
    }

    private final class TileAdapter extends RecyclerView.Adapter {
        private final String[] classNames;

        TileAdapter(String[] classNames) {
            this.classNames = classNames;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the recycler adds the tile itself.
            View tile = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_tile, parent, false);
            return new TileHolder(tile);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // For example, the entry Gallery153612 becomes the package name followed by
            // ".Gallery153612".
            ComponentName screen = new ComponentName(getPackageName(), getPackageName() + "." + classNames[position]);
            CharSequence label;
            try {
                label = getPackageManager().getActivityInfo(screen, 0).loadLabel(getPackageManager());
            } catch (PackageManager.NameNotFoundException e) {
                // An entry with no matching activity in the manifest shows its raw class name
                // instead of failing.
                label = classNames[position];
            }
            ((TextView) holder.itemView).setText(label);
        }

        @Override
        public int getItemCount() {
            return classNames.length;
        }

        private final class TileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TileHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the tile's current position, so a recycled holder opens
                // the screen it now shows.
                String className = getPackageName() + "." + classNames[getAdapterPosition()];
                Navigator.open(MivorioRecyclerActivity.this, new Intent().setClassName(getPackageName(), className));
            }
        }
    }
}
