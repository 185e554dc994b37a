/*
 * Toggles the detail view's description between five lines and no limit, swaps the toggle drawable
 * to match and flips descriptionCollapsed.
 */
package com.gui.vo.ut.ui;

import android.view.View;

import com.gui.vo.ut.strings2.ResourceLoader;

class DescriptionToggleListener implements View.OnClickListener {

    final AppDetailView outer;

    DescriptionToggleListener(AppDetailView outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        if (outer.descriptionCollapsed) {
            // Integer.MAX_VALUE removes the line limit in practice.
            outer.descriptionText.setMaxLines(Integer.MAX_VALUE);
            outer.toggleButton.setImageDrawable(ResourceLoader.getDrawable(outer.context, 65));
            outer.descriptionCollapsed = false;
        } else {
            outer.descriptionText.setMaxLines(5);
            outer.toggleButton.setImageDrawable(ResourceLoader.getDrawable(outer.context, 56));
            outer.descriptionCollapsed = true;
        }
    }
}
