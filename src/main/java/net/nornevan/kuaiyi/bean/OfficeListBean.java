/*
 * Pairs a name with a list of entries that each hold only a name, and both are returned as stored.
 */
package net.nornevan.kuaiyi.bean;

import java.util.List;

public class OfficeListBean {
	/**
	 * The m prefix appears only in the field names; the accessors drop it, so the bean properties
	 * are officeName and officeDoctorListBeen.
	 */
	private String mOfficeName;

	private List<OfficeDoctorListBean> mOfficeDoctorListBeen;

	public List<OfficeDoctorListBean> getOfficeDoctorListBeen() {
		return mOfficeDoctorListBeen;
	}

	public void setOfficeDoctorListBeen(
			List<OfficeDoctorListBean> mOfficeDoctorListBeen) {
		// The list reference is kept rather than copied, so later changes to the caller's list
		// show through this bean.
		this.mOfficeDoctorListBeen = mOfficeDoctorListBeen;
	}

	public String getOfficeName() {
		return mOfficeName;
	}

	public void setOfficeName(String mOfficeName) {
		this.mOfficeName = mOfficeName;
	}

	public static class OfficeDoctorListBean {
		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
