/*
 * Holds one hospital record as 43 text fields, each with a plain getter and setter and no other
 * logic. Setters store the given reference as is and getters return it unchanged, so a field reads
 * back null until it is set. No value, format or range is checked here. Identifiers, flags and
 * ordering values are all kept as String, so callers that need numbers or booleans must convert
 * the text and handle null or unparsable values themselves.
 */
package net.nornevan.kuaiyi.bean;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every field null and is
 * filled field by field through the setters.
 */
public class HospitalContentBean {

	private String address;
	/**
	 * The area, city, district and province identifiers are separate strings, and nothing here
	 * checks that they agree with one another or with the address.
	 */
	private String areaid;
	private String busline;
	private String cityid;
	private String content;
	private String distid;
	private String famousks;
	private String guahao;
	/**
	 * The underscore carries into getHaodf_url and setHaodf_url, so under JavaBean naming the
	 * property stays haodf_url; renaming the accessors to camel case would change the property
	 * name that bean tools see.
	 */
	private String haodf_url;
	/**
	 * hid is kept as text, so matching records must use equals rather than numeric comparison, and
	 * "007" and "7" count as different values.
	 */
	private String hid;
	private String hpic;
	/**
	 * The three title fields are independent: setting one never fills or clears the others.
	 */
	private String htitle;
	private String htitle2;
	private String htitle3;
	private String hurl;
	/**
	 * intkind1 and intkind2 are Strings, like kind1 and kind2, so any numeric use needs parsing
	 * and must cope with null or non-numeric text.
	 */
	private String intkind1;
	private String intkind2;
	/**
	 * The is-prefixed fields are Strings, not booleans, so their accessors are getIsdel and the
	 * like rather than isX, and this class gives no meaning to any particular value.
	 */
	private String isdel;
	private String ishow;
	private String ispop;
	private String ispublic;
	private String isputian;
	private String jiahao;
	private String kind1;
	private String kind2;
	private String level;
	private String mapoint;
	private String markdept;
	private String myztc;
	private String phone;
	private String pinyin;
	private String postcode;
	private String provid;
	private String putiandept;
	private String rule;
	private String show2;
	private String site;
	private String titlecolor;
	private String topshow;
	/**
	 * torder is text, so if callers sort by it without parsing, the comparison goes by characters
	 * and "10" comes before "9".
	 */
	private String torder;
	private String type;
	private String unuse;
	private String use;

	/**
	 * Each accessor touches only its own field, so fields may be set in any order and a partly
	 * filled record is allowed.
	 */
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getBusline() {
		return busline;
	}

	public void setBusline(String busline) {
		this.busline = busline;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDistid() {
		return distid;
	}

	public void setDistid(String distid) {
		this.distid = distid;
	}

	public String getFamousks() {
		return famousks;
	}

	public void setFamousks(String famousks) {
		this.famousks = famousks;
	}

	public String getGuahao() {
		return guahao;
	}

	public void setGuahao(String guahao) {
		this.guahao = guahao;
	}

	public String getHaodf_url() {
		return haodf_url;
	}

	public void setHaodf_url(String haodf_url) {
		this.haodf_url = haodf_url;
	}

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getHpic() {
		return hpic;
	}

	public void setHpic(String hpic) {
		this.hpic = hpic;
	}

	public String getHtitle() {
		return htitle;
	}

	public void setHtitle(String htitle) {
		this.htitle = htitle;
	}

	public String getHtitle2() {
		return htitle2;
	}

	public void setHtitle2(String htitle2) {
		this.htitle2 = htitle2;
	}

	public String getHtitle3() {
		return htitle3;
	}

	public void setHtitle3(String htitle3) {
		this.htitle3 = htitle3;
	}

	public String getHurl() {
		return hurl;
	}

	public void setHurl(String hurl) {
		this.hurl = hurl;
	}

	public String getIntkind1() {
		return intkind1;
	}

	public void setIntkind1(String intkind1) {
		this.intkind1 = intkind1;
	}

	public String getIntkind2() {
		return intkind2;
	}

	public void setIntkind2(String intkind2) {
		this.intkind2 = intkind2;
	}

	public String getIsdel() {
		return isdel;
	}

	public void setIsdel(String isdel) {
		this.isdel = isdel;
	}

	public String getIshow() {
		return ishow;
	}

	public void setIshow(String ishow) {
		this.ishow = ishow;
	}

	public String getIspop() {
		return ispop;
	}

	public void setIspop(String ispop) {
		this.ispop = ispop;
	}

	public String getIspublic() {
		return ispublic;
	}

	public void setIspublic(String ispublic) {
		this.ispublic = ispublic;
	}

	public String getIsputian() {
		return isputian;
	}

	public void setIsputian(String isputian) {
		this.isputian = isputian;
	}

	public String getJiahao() {
		return jiahao;
	}

	public void setJiahao(String jiahao) {
		this.jiahao = jiahao;
	}

	public String getKind1() {
		return kind1;
	}

	public void setKind1(String kind1) {
		this.kind1 = kind1;
	}

	public String getKind2() {
		return kind2;
	}

	public void setKind2(String kind2) {
		this.kind2 = kind2;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getMapoint() {
		return mapoint;
	}

	public void setMapoint(String mapoint) {
		this.mapoint = mapoint;
	}

	public String getMarkdept() {
		return markdept;
	}

	public void setMarkdept(String markdept) {
		this.markdept = markdept;
	}

	public String getMyztc() {
		return myztc;
	}

	public void setMyztc(String myztc) {
		this.myztc = myztc;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getProvid() {
		return provid;
	}

	public void setProvid(String provid) {
		this.provid = provid;
	}

	public String getPutiandept() {
		return putiandept;
	}

	public void setPutiandept(String putiandept) {
		this.putiandept = putiandept;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public String getShow2() {
		return show2;
	}

	public void setShow2(String show2) {
		this.show2 = show2;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getTitlecolor() {
		return titlecolor;
	}

	public void setTitlecolor(String titlecolor) {
		this.titlecolor = titlecolor;
	}

	public String getTopshow() {
		return topshow;
	}

	public void setTopshow(String topshow) {
		this.topshow = topshow;
	}

	public String getTorder() {
		return torder;
	}

	public void setTorder(String torder) {
		this.torder = torder;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUnuse() {
		return unuse;
	}

	public void setUnuse(String unuse) {
		this.unuse = unuse;
	}

	public String getUse() {
		return use;
	}

	public void setUse(String use) {
		this.use = use;
	}
}
