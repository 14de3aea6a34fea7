/*
 * Stand-in for the forum product's user bean (the product is served by no registry).
 * Only the members the forum bridge com.galvivan.application.bbs.lybbs calls.
 */

package net.lybbs.user.bean.data;

import net.lybbs.user.bean.IUser;

public class User implements IUser {
	private int userID;
	private String userName;
	private String password;
	private String lostQuestion;
	private String lostAnswer;
	private String sex;
	private String email;
	private int userGroupID;
	private short timeDifference;
	private String showEmail;
	private String education;
	private String marry;
	private String work;
	private String birthday;
	private String astro;
	private String userSX;
	private String homePage;
	private String QQ;
	private String icq;
	private String country;
	private String province;
	private String city;
	private String introdution;
	private String signature;
	private String imageName;
	private String imageUrl;
	private short imageWidth;
	private short imageHeight;
	private int money;
	private int experience;
	private int charm;
	private String newMemberTitle;
	private String newSocialPart;
	public void setUserID(int value) { this.userID = value; }
	public void setUserName(String value) { this.userName = value; }
	public void setPassword(String value) { this.password = value; }
	public void setLostQuestion(String value) { this.lostQuestion = value; }
	public void setLostAnswer(String value) { this.lostAnswer = value; }
	public void setSex(String value) { this.sex = value; }
	public void setEmail(String value) { this.email = value; }
	public void setUserGroupID(int value) { this.userGroupID = value; }
	public void setTimeDifference(short value) { this.timeDifference = value; }
	public void setShowEmail(String value) { this.showEmail = value; }
	public void setEducation(String value) { this.education = value; }
	public void setMarry(String value) { this.marry = value; }
	public void setWork(String value) { this.work = value; }
	public void setBirthday(String value) { this.birthday = value; }
	public void setAstro(String value) { this.astro = value; }
	public void setUserSX(String value) { this.userSX = value; }
	public void setHomePage(String value) { this.homePage = value; }
	public void setQQ(String value) { this.QQ = value; }
	public void setIcq(String value) { this.icq = value; }
	public void setCountry(String value) { this.country = value; }
	public void setProvince(String value) { this.province = value; }
	public void setCity(String value) { this.city = value; }
	public void setIntrodution(String value) { this.introdution = value; }
	public void setSignature(String value) { this.signature = value; }
	public void setImageName(String value) { this.imageName = value; }
	public void setImageUrl(String value) { this.imageUrl = value; }
	public void setImageWidth(short value) { this.imageWidth = value; }
	public void setImageHeight(short value) { this.imageHeight = value; }
	public void setMoney(int value) { this.money = value; }
	public void setExperience(int value) { this.experience = value; }
	public void setCharm(int value) { this.charm = value; }
	public void setNewMemberTitle(String value) { this.newMemberTitle = value; }
	public void setNewSocialPart(String value) { this.newSocialPart = value; }
	public int getUserID() { return userID; }
	public String getUserName() { return userName; }
	public String getPassword() { return password; }
}
