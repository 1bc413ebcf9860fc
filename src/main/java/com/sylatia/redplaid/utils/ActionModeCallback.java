/*
 * Drives an ActionBarSherlock contextual action bar for a multi-select list. It adds an optional
 * Edit item and a Delete item, forwards their clicks to an ActionModeListener, and shows the
 * selection count in the subtitle. The owner calls updateSelection after each change; a count of
 * zero ends the mode, which resets the count and calls onDone. isActive reports whether a mode is
 * running.
 */
package com.sylatia.redplaid.utils;

import android.content.Context;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.sylatia.redplaid.R;

public class ActionModeCallback implements ActionMode.Callback {
	
		private ActionModeListener listener;
		private MenuItem deleteItem;
		private MenuItem editItem;
		private ActionMode actionMode;
		private int selectedCount;
		private int titleRes;
		private int singleSubtitleRes;
		private int multiSubtitleRes;
		private boolean showEdit;
		
		public ActionModeCallback(int titleRes, int singleSubtitleRes, int multiSubtitleRes, boolean showEdit, ActionModeListener l) {
			listener = l;
			this.titleRes = titleRes;
			this.singleSubtitleRes = singleSubtitleRes;
			this.multiSubtitleRes = multiSubtitleRes;
			this.showEdit = showEdit;
		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			if (showEdit) {
				// Item ids 0 and 1 are the values onActionItemClicked switches on, so the two
				// places must stay in step.
				editItem = menu.add(0, 0, 0, R.string.cab_edit).setIcon(R.drawable.icon_edit_action);
				editItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			}
			deleteItem = menu.add(0, 1, 1, R.string.cab_delete).setIcon(R.drawable.icon_delete_action);
			deleteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			
			actionMode = mode;
			
			mode.setTitle(titleRes);
			mode.setSubtitle("");
			
			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			// Returning false tells the framework the menu was not changed here. Visibility
			// changes happen in updateSelection instead.
			return false;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			switch (item.getItemId()) {
				case 0:
					listener.onEdit();
					break;
				case 1:
					listener.onDelete();
					break;
				default:
					break;
			}
			// Every click, including one with an unknown id, ends the mode and so leads to
			// onDestroyActionMode.
			mode.finish();
			return true;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			actionMode = null;
			selectedCount = 0;
			listener.onDone();
		}
		
		/**
		 * Call this only while a mode is active, since actionMode is used without a check. Edit is
		 * shown only for a single selection. For example, a count of 3 hides Edit and sets the
		 * subtitle from multiSubtitleRes formatted with 3.
		 */
		public void updateSelection(Context ctx, int count) {
			selectedCount = count;
			if (selectedCount == 0) {
				actionMode.finish();
			} else if (selectedCount == 1) {
				if (editItem != null)
					editItem.setVisible(true);
				actionMode.setSubtitle(ctx.getString(singleSubtitleRes, selectedCount));
			} else {
				if (editItem != null)
					editItem.setVisible(false);
				actionMode.setSubtitle(ctx.getString(multiSubtitleRes, selectedCount));
			}
		}
		
		public boolean isActive() {
			return actionMode != null;
		}
		
		public int getSelectedCount() {
			return selectedCount;
		}

}
