/*
 * Offers company operations by building a fresh CompanyDao for each call, binding it to the
 * request's database connection and returning the DAO's result. DAO exceptions propagate
 * unchanged. getOisVO is the one method that combines results, turning the company info row and
 * the logo into an OisVO.
 */
package com.galvivan.application.support.biz;

import com.galvivan.application.support.dao.CompanyDao;
import com.galvivan.application.support.domain.CompanyVO;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.config.domain.OisVO;

import java.util.List;

/**
 * 公司Biz
 */
public class CompanyBiz {

	private ServletHttpReqRes reh;

	public CompanyBiz(ServletHttpReqRes reh) {
		this.reh = reh;
	}

	/**
	 * 增加公司数据
	 */
	public String add(CompanyVO vo) throws Exception {
		CompanyDao dao = new CompanyDao();
		dao.setConnection(reh.getDBC());
		return dao.add(vo);
	}

	/**
	 * 展示公司数据
	 */
	public CompanyVO getCompanyDetail(String companyID) throws Exception {
		CompanyDao dao = new CompanyDao();
		dao.setConnection(reh.getDBC());
		return dao.getDetail(companyID);
	}

	/**
	 * Uses the DAO's getInfo, whereas getCompanyDetail uses getDetail; both return a CompanyVO.
	 */
	public CompanyVO getCompanyVO(String companyID) throws Exception {
		CompanyDao dao = new CompanyDao();
		dao.setConnection(reh.getDBC());
		return dao.getInfo(companyID);
	}

	/**
	 * 更新公司数据
	 */
	public String update(CompanyVO vo) throws Exception {
		CompanyDao dao = new CompanyDao();
		dao.setConnection(reh.getDBC());
		return dao.update(vo);
	}

	/**
	 * 删除公司
	 */
	public String delete(String companyID) throws Exception {
		CompanyDao dao = new CompanyDao();
		dao.setConnection(reh.getDBC());
		return dao.delete(companyID);
	}

	/**
	 * 清空公司信息
	 */
	public String clear(String companyID) throws Exception {
		CompanyDao dao = new CompanyDao();
		dao.setConnection(reh.getDBC());
		return dao.clear(companyID);
	}

	public OisVO getOisVO(String companyID) throws Exception {
		CompanyDao dao = new CompanyDao();
		dao.setConnection(reh.getDBC());
		// The array is read by position: index 0 is the name, 1 the domain and 2 the welcome text,
		// so it needs at least three entries.
		String[] info = dao.getCompanyInfo(companyID);
		if (info == null) {
			return null;
		} else {
			OisVO ois = new OisVO();
			ois.setId(companyID);
			ois.setOisName(info[0]);
			ois.setDomain(info[1]);
			ois.setWelcome(info[2]);
			// The logo comes from a second DAO query on the same connection, made only after the
			// company info was found.
			String logo = dao.getLogo(companyID);
			ois.setLogo(logo);
			return ois;
		}
	}
	
	public List getAllOis() throws Exception{
		CompanyDao dao = new CompanyDao();
		dao.setConnection(reh.getDBC());
		return dao.getAllOis();
	}
}
