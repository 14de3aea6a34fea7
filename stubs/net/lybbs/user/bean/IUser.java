/*
 * Stand-in for the forum product's user bean interface (the product is served by no registry).
 * Only the members the forum bridge com.galvivan.application.bbs.lybbs calls.
 */

package net.lybbs.user.bean;

public interface IUser {
	void setUserID(int value);
	void setUserName(String value);
	void setPassword(String value);
	void setLostQuestion(String value);
	void setLostAnswer(String value);
	void setSex(String value);
	void setEmail(String value);
	void setUserGroupID(int value);
	void setTimeDifference(short value);
	void setShowEmail(String value);
	void setEducation(String value);
	void setMarry(String value);
	void setWork(String value);
	void setBirthday(String value);
	void setAstro(String value);
	void setUserSX(String value);
	void setHomePage(String value);
	void setQQ(String value);
	void setIcq(String value);
	void setCountry(String value);
	void setProvince(String value);
	void setCity(String value);
	void setIntrodution(String value);
	void setSignature(String value);
	void setImageName(String value);
	void setImageUrl(String value);
	void setImageWidth(short value);
	void setImageHeight(short value);
	void setMoney(int value);
	void setExperience(int value);
	void setCharm(int value);
	void setNewMemberTitle(String value);
	void setNewSocialPart(String value);
	int getUserID();
	String getUserName();
	String getPassword();
}
