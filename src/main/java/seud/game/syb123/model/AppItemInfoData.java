/*
 * Adds a selection flag, false by default, to an app record for checkable lists.
 */
package seud.game.syb123.model;

public class AppItemInfoData extends AppInfoData {
	private boolean selected = false; 
	
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
