/*
 * Holds four values, three as text and captcha_time as a long, each with a plain getter and setter
 * and no checks.
 */
package net.nornevan.kuaiyi.bean;

public class ImgCodeBean {
	private String imgtk;

	/**
	 * This field defaults to 0 until set, and this class fixes no unit for it.
	 */
	private long captcha_time;
	private String img;
	private String fusercheckwap;

	public String getImgtk() {
		return imgtk;
	}

	public void setImgtk(String imgtk) {
		this.imgtk = imgtk;
	}

	public long getCaptcha_time() {
		return captcha_time;
	}

	public void setCaptcha_time(long captcha_time) {
		this.captcha_time = captcha_time;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getFusercheckwap() {
		return fusercheckwap;
	}

	public void setFusercheckwap(String fusercheckwap) {
		this.fusercheckwap = fusercheckwap;
	}
}
