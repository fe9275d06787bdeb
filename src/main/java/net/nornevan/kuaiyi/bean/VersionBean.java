/*
 * Holds two int flags and one text field, with accessor names that keep the fields' underscores.
 */
package net.nornevan.kuaiyi.bean;

public class VersionBean {

	/**
	 * Both ints read 0 when never set, and this class gives no meaning to any other value.
	 */
	private int force_update;
	private int need_update;
	private String update_text;

	public int getForce_update() {
		return force_update;
	}

	public void setForce_update(int force_update) {
		this.force_update = force_update;
	}

	public int getNeed_update() {
		return need_update;
	}

	public void setNeed_update(int need_update) {
		this.need_update = need_update;
	}

	public String getUpdate_text() {
		return update_text;
	}

	public void setUpdate_text(String update_text) {
		this.update_text = update_text;
	}
}
