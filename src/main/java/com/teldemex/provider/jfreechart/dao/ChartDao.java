/*
 * Runs aggregate hit statistics over PV_T_PROVIDER_HIT for charts: hit counts or money totals per
 * provider, per material or per time bucket within a date range. Each query binds its values as
 * parameters through BaseDao.statement and fetches rows through the shared DBConnection.
 * Multi-column results are turned by byColumn into one array per chart series. Comma-separated
 * provider or material lists are expanded into placeholders by marks, which must run before the
 * remaining arguments are appended so that argument order follows placeholder order.
 */
package com.teldemex.provider.jfreechart.dao;

import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.database.pool.DBConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChartDao {
	/**
	 * Shared by every query method; it stays null until setDBConnection is called, so
	 * setDBConnection must be called before any query.
	 */
	private DBConnection dbc;

	public void setDBConnection(DBConnection dbc) {
		this.dbc = dbc;
	}

	// 图表按列读取结果(arr[0]第一列,arr[1]第二列),DBConnection按行返回,在此转置;无数据返回null
	private static String[][] byColumn(String[][] rows) {
		// Both null and zero rows give null, so callers must test for null before reading a
		// series.
		if (rows == null || rows.length == 0) {
			return null;
		}
		// The column count comes from the first row; e.g. rows {{"3","A"},{"5","B"}} become
		// {{"3","5"},{"A","B"}}.
		String[][] cols = new String[rows[0].length][rows.length];
		for (int i = 0; i < rows.length; i++) {
			for (int j = 0; j < rows[i].length; j++) {
				cols[j][i] = rows[i][j];
			}
		}
		return cols;
	}

	// in(...)列表的一项:带引号的'a'(getArrStr,引号内''为一个')或不带引号的编号(getArrNum)
	private static final Pattern ITEM = Pattern.compile("'((?:[^']|'')*)'|([^,]+)");

	// 列表每项换成一个?,项的值依次加入args
	private static String marks(String list, List<String> args) {
		String s = "";
		Matcher m = ITEM.matcher(list);
		// Each match is one item; a comma between items never matches the unquoted branch, so find
		// skips it. For "'x''y', 12" args gets "x'y" then "12" and the method returns "?,?".
		while (m.find()) {
			// Group 1 is set only for a quoted item; unquoted items are trimmed, while quoted ones
			// keep their inner spaces.
			args.add(m.group(1) != null ? m.group(1).replace("''", "'") : m.group(2).trim());
			// An empty list finds no match, so the result is "" and args is left unchanged.
			s += s.equals("") ? "?" : ",?";
		}
		return s;
	}

	public String[][] getHitNumberOne(String providerID,
			String erpMaterialCode, String startDate, String endDate)
			throws Exception {
		List<String> args = new ArrayList<String>();
		// Column 0 of the result holds hit counts and column 1 holds provider names; hits with no
		// matching BM_T_PROVIDER row share one group under a null name. Style 120 cut to char(10)
		// gives the date as yyyy-mm-dd text, so startDate is inclusive, endDate is exclusive, and
		// both must use that form to compare correctly.
		String sql = "select count(project_provider_id),b.chs_name from PV_T_PROVIDER_HIT a left outer join BM_T_PROVIDER b on a.provider_id=b.provider_id "
				+ "where a.provider_id in(" + marks(providerID, args) + ") and a.erp_material_code=? and "
				+ "convert(char(10),a.hit_date,120)>=? and convert(char(10),a.hit_date,120)<? group by b.chs_name";
		// Appended after marks has filled the in-list values, matching the order of the
		// placeholders in the SQL.
		args.addAll(Arrays.asList(erpMaterialCode, startDate, endDate));
		return byColumn(dbc.getArr(BaseDao.statement(sql, args)).getResult());
	}

	public String getHitNumbers(String startDate, String endDate)
			throws Exception {
		// Applies the same half-open range over all providers and materials and returns one total;
		// 1=1 only lets each condition begin with "and".
		String sql = "select count(project_provider_id) from PV_T_PROVIDER_HIT where 1=1 and "
				+ "convert(char(10),hit_date,120)>=? and convert(char(10),hit_date,120)<?";
		return dbc.getList0(BaseDao.statement(sql, Arrays.asList(startDate, endDate)));
	}

	public String[][] getHitMoneyOne(String providerID, String erpMaterialCode,
			String startDate, String endDate) throws Exception {
		List<String> args = new ArrayList<String>();
		// Same grouping as getHitNumberOne, but column 0 is the money total per provider name,
		// rounded to whole units.
		String sql = "select round(sum(a.project_money),0),b.chs_name from PV_T_PROVIDER_HIT a left outer join BM_T_PROVIDER b on a.provider_id=b.provider_id "
				+ "where a.provider_id in(" + marks(providerID, args) + ") and a.erp_material_code=? and "
				+ "convert(char(10),a.hit_date,120)>=? and convert(char(10),a.hit_date,120)<? group by b.chs_name";
		args.addAll(Arrays.asList(erpMaterialCode, startDate, endDate));
		return byColumn(dbc.getArr(BaseDao.statement(sql, args)).getResult());
	}

	public String getMoneys(String startDate, String endDate) throws Exception {
		String sql = "select round(sum(project_money),0) from PV_T_PROVIDER_HIT where 1=1 and convert(char(10),hit_date,120)>=? and convert(char(10),hit_date,120)<?";
		return dbc.getList0(BaseDao.statement(sql, Arrays.asList(startDate, endDate)));
	}

	public String[][] getHitNumberList(String startDate, String endDate,
			String providerID, String erpMaterialCode) throws Exception {
		// Despite its name, this sums project_money per bucket returned by dbo.getEquelsTime. Here
		// the end bound is inclusive (<=), and both bounds pass through dbo functions before
		// comparison.
		String sql = "select dbo.getEquelsTime(hit_date),round(sum(project_money),0) from PV_T_PROVIDER_HIT where 1=1"
				+ " and provider_id=?  and erp_material_code=? and convert(char(10),hit_date,120)>=dbo.getResetStartTime(?) and convert(char(10),hit_date,120)<=dbo.getResetEndTime(?)"
				+ " group by dbo.getEquelsTime(hit_date)";
		// Parameter order follows the placeholders and not the method signature: providerID and
		// erpMaterialCode come before the two dates.
		List<String> args = Arrays.asList(providerID, erpMaterialCode, startDate, endDate);
		return byColumn(dbc.getArr(BaseDao.statement(sql, args)).getResult());
	}

	public String[][] getHitTimesList(String startDate, String endDate,
			String providerID, String erpMaterialCode) throws Exception {
		// Counts hits per time bucket for one provider and material; column 0 is the bucket and
		// column 1 is the count.
		String sql = "select dbo.getEquelsTime(hit_date),round(count(project_provider_id),0) from PV_T_PROVIDER_HIT where 1=1"
				+ " and provider_id=?  and erp_material_code=? and convert(char(10),hit_date,120)>=dbo.getResetStartTime(?) and convert(char(10),hit_date,120)<=dbo.getResetEndTime(?)"
				+ " group by dbo.getEquelsTime(hit_date)";
		List<String> args = Arrays.asList(providerID, erpMaterialCode, startDate, endDate);

		return byColumn(dbc.getArr(BaseDao.statement(sql, args)).getResult());
	}

	public String[][] getHitMoneysList(String startDate, String endDate,
			String providerID, String erpMaterialCode) throws Exception {
		// Adds the sum of hit_ag_fee to the sum of project_money per bucket. Under SQL null rules,
		// a group whose hit_ag_fee values are all null gets a null total.
		String sql = "select dbo.getEquelsTime(hit_date),round((sum(project_money)+sum(hit_ag_fee)),0) from PV_T_PROVIDER_HIT where 1=1"
				+ " and provider_id=?  and erp_material_code=? and convert(char(10),hit_date,120)>=dbo.getResetStartTime(?) and convert(char(10),hit_date,120)<=dbo.getResetEndTime(?)"
				+ " group by dbo.getEquelsTime(hit_date)";
		List<String> args = Arrays.asList(providerID, erpMaterialCode, startDate, endDate);

		return byColumn(dbc.getArr(BaseDao.statement(sql, args)).getResult());
	}

	public String[][] getHitTimeMaterialList(String erpMaterialCode,
			String startDate, String endDate) throws Exception {
		List<String> args = new ArrayList<String>();
		// Labels each material with its name followed by the code in parentheses, e.g. name Cable
		// and code 1001 give "Cable(1001)". Grouping by code as well as name keeps one entry per
		// code.
		String sql = "select count(a.project_provider_id),b.material_name+'('+a.erp_material_code+')' "
				+ "from PV_T_PROVIDER_HIT a left outer join PV_T_MATERIAL_CODE b on b.erp_material_code=a.erp_material_code "
				+ "where a.erp_material_code in (" + marks(erpMaterialCode, args) + ") and convert(char(10),a.hit_date,120)>=? and "
				+ "convert(char(10),a.hit_date,120)<? group by a.erp_material_code,b.material_name";
		args.addAll(Arrays.asList(startDate, endDate));
		return byColumn(dbc.getArr(BaseDao.statement(sql, args)).getResult());
	}

	public String[][] getHitMoneyMaterialList(String erpMaterialCode,
			String startDate, String endDate) throws Exception {
		List<String> args = new ArrayList<String>();
		// Same labels and grouping as getHitTimeMaterialList, with the rounded money total in
		// column 0.
		String sql = "select round(sum(a.project_money),0),b.material_name+'('+a.erp_material_code+')' from PV_T_PROVIDER_HIT a left outer "
				+ "join PV_T_MATERIAL_CODE b on b.erp_material_code=a.erp_material_code "
				+ "where a.erp_material_code in (" + marks(erpMaterialCode, args) + ") and convert(char(10),a.hit_date,120)>=? and convert(char(10),a.hit_date,120)<?"
				+ " group by a.erp_material_code,b.material_name";
		args.addAll(Arrays.asList(startDate, endDate));
		return byColumn(dbc.getArr(BaseDao.statement(sql, args)).getResult());
	}

	public String[][] getHitTimeProviderList(String providerID,
			String startDate, String endDate) throws Exception {
		List<String> args = new ArrayList<String>();
		// Counts hits per provider name for a list of providers, with no material filter.
		String sql = "select count(a.project_provider_id),b.chs_name from PV_T_PROVIDER_HIT a "
				+ "left outer join BM_T_PROVIDER b on b.provider_id=a.provider_id "
				+ "where a.provider_id in (" + marks(providerID, args) + ") and convert(char(10),a.hit_date,120)>=? and "
				+ "convert(char(10),a.hit_date,120)<? group by b.chs_name ";
		args.addAll(Arrays.asList(startDate, endDate));
		return byColumn(dbc.getArr(BaseDao.statement(sql, args)).getResult());
	}

	public String[][] getHitMoneysProviderList(String providerID,
			String startDate, String endDate) throws Exception {
		List<String> args = new ArrayList<String>();
		// Rounded money total per provider name for a list of providers, with no material filter.
		String sql = "select round(sum(a.project_money),0),b.chs_name from PV_T_PROVIDER_HIT a left outer join BM_T_PROVIDER b on b.provider_id=a.provider_id "
				+ "where a.provider_id in (" + marks(providerID, args) + ") and convert(char(10),a.hit_date,120)>=? and convert(char(10),a.hit_date,120)<? group by b.chs_name";
		args.addAll(Arrays.asList(startDate, endDate));
		return byColumn(dbc.getArr(BaseDao.statement(sql, args)).getResult());
	}
}
