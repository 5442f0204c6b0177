/*
 * Holds one RecyclerView item view and prints it, with the base holder's text, under the label
 * shown for debugging.
 */
package com.selrirex.android.common.ui.widget.bouncy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BouncyViewHolder extends RecyclerView.ViewHolder {

    public BouncyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public String toString() {
        return "EpoxyViewHolder{" +
                ", view=" + itemView +
                ", super=" + super.toString() +
                '}';
    }

    /**
     * Does nothing here, so visibility changes are ignored unless a subclass overrides this.
     */
    public void visibilityStateChanged(int visibilityState){
    }
}
