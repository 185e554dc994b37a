/*
 * Handles clicks on the two DetailPanel tab buttons, telling them apart by view id. Id 18 selects
 * the list mode and id 19 the comments mode, and each case sets expanded, the buttons' selected
 * state and the visible view together. Clicks from any other id do nothing.
 */
package com.gui.vo.ut.view;

import android.view.View;

class ModeSwitchListener implements View.OnClickListener{
	final DetailPanel owner;
	
	ModeSwitchListener(DetailPanel owner){
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {		
		switch(v.getId()){
		case 18:
			owner.expanded=false;
			owner.gridButton.setSelected(false);
			owner.listButton.setSelected(true);
			owner.showList();
			break;
		case 19:
			owner.expanded=true;
			owner.gridButton.setSelected(true);
			owner.listButton.setSelected(false);
			owner.showComments();
			break;
		default:
			break;
		}
	}

	
}
