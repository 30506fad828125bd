/*
 * Holder wrapping a bare View, giving the fallback delegate something to return.
 */
package com.garvidor.library.ui.adapter_delegates;

import android.view.View;

import com.garvidor.library.ui.BaseMessageViewHolder;

class EmptyViewHolder extends BaseMessageViewHolder {

    public EmptyViewHolder(View view) {
        super(view);
    }

}
