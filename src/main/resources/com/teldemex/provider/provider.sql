-- Supplier-management tables (com.teldemex.provider), with the functions and the procedure its
-- SQL calls. Its SQL is SQL Server's; it reaches MariaDB through the stand-in driver
-- com.standin.mssql.Driver (stubs/), which drops "dbo." and turns "exec p" into "call p()".
-- Load with: mariadb bos < src/main/resources/com/teldemex/provider/provider.sql   (idempotent)

create table if not exists PV_T_ENC_TREE (tree_id bigint auto_increment primary key, name varchar(200), parent_id bigint, marks varchar(20));
create table if not exists PV_T_EVALUATE_SORT (sort_id bigint auto_increment primary key, sort_name varchar(100));
create table if not exists PV_T_EVALUATE_FIELD (field_id bigint auto_increment primary key, sort_id bigint, name varchar(100), type varchar(10), length int, formual varchar(500), displaylen int, displayheigh int, defaultValue varchar(200), isNull varchar(2), extend varchar(200), attribute varchar(200), label varchar(100));
create table if not exists PV_T_GRADE_INFO (grade_id bigint auto_increment primary key, grade_name varchar(200), provider_id bigint, major_id bigint, temp_id bigint, grade_date datetime);
create table if not exists PV_T_GRADE_EXPERT (grade_id bigint, expert_id bigint);
create table if not exists PV_T_EXPERT_GRADE (grade_id bigint, provider_id bigint, node_id bigint, expert_id bigint, value decimal(12,2));
create table if not exists PV_T_GRADE_STANDARD_SET (tree_id bigint, scale decimal(12,2), grade_id bigint);
create table if not exists PV_T_EVAL_TEMP (temp_id bigint auto_increment primary key, temp_name varchar(200));
create table if not exists PV_T_EVAL_TEMP_SET (temp_id bigint, tree_id bigint, scale decimal(12,2));
create table if not exists PV_T_EVALUATE (evaluate_id bigint auto_increment primary key, evaluate_year varchar(4), evaluate_month varchar(2), evaluate_type varchar(10), evaluate_file varchar(200), is_valid int default 1, state varchar(2), materiel_id bigint, comments varchar(500));
create table if not exists PV_T_EVALUATE_PROVIDER (evaluate_id bigint, provider_id bigint, evaluate_value decimal(12,2));
create table if not exists PV_T_PROVIDER_BASE_MANAGE (provider_id bigint primary key, provider_name varchar(200), provider_state varchar(2), company_corporation varchar(100), LINK_TEL varchar(50), address varchar(200), bussess_scope varchar(500), scope_business varchar(500), LINK_MAN varchar(50), setup_date datetime, notes varchar(500), is_valid int default 1, ORG_NUM varchar(50), PROVIDER_TYPE varchar(2));
create table if not exists PV_T_PROVIDER_FIELD (field_id bigint primary key, field_name varchar(100), field_Type varchar(2), field_code varchar(50), must_write varchar(2), field_length int);
create table if not exists PV_T_PROVIDER_FIELD_LINK (field_id bigint, provider_type varchar(2), field_order int);
create table if not exists PV_T_PROVIDER_FIELD_VALUE (PV_FIELD_CODE varchar(50), PV_FIELD_VALUE varchar(500), PV_ID bigint);
create table if not exists PV_T_PROVIDER_DEP (DEP_ID varchar(2), PROVIDER_ID bigint);
create table if not exists BM_T_PROVIDER (provider_id bigint auto_increment primary key, chs_name varchar(200), provider_no varchar(50), is_delete int default 1, audit_status int default 1, link_man varchar(50), link_tel varchar(50), address varchar(200));
create table if not exists PV_T_ORDER (provider_id bigint, money decimal(16,2), year int, month int);
create table if not exists PV_T_ORDER_SUM (provider_id bigint, provider_name varchar(200), year varchar(4), q1 decimal(16,2), q2 decimal(16,2), q12 decimal(16,2), q3 decimal(16,2), q4 decimal(16,2), q34 decimal(16,2), qa decimal(16,2), sbnhb decimal(12,2), xbnhb decimal(12,2), sbntb decimal(12,2), xbntb decimal(12,2), qntb decimal(12,2));
create table if not exists PV_T_PROVIDER_HIT (project_provider_id bigint auto_increment primary key, provider_id bigint, erp_material_code varchar(50), hit_date datetime, project_money decimal(16,2), hit_ag_fee decimal(16,2));
create table if not exists PV_T_MATERIAL_CODE (erp_material_code varchar(50) primary key, sg186_material_code varchar(50), material_name varchar(200), unit varchar(20), equipments varchar(20), major_product_type varchar(50));
create table if not exists PV_T_MAJOR_PRODUCT_TYPE (MAJOR_PRODUCT_TYPE varchar(50) primary key, MAJOR_PRODUCT_TYPE_NAME varchar(200), material_code varchar(50));
create table if not exists PV_T_PRODUCT (product_id bigint auto_increment primary key, ERP_MATERIAL_CODE varchar(50), PROVIDER_ID bigint);
create table if not exists PV_T_INTERFACE_FILE_UPLOAD (file_id bigint auto_increment primary key, file_type varchar(50), file_name varchar(300), is_import int default 0, is_valid int default 1);
create table if not exists INTERFACE_LOG (log_id bigint auto_increment primary key, MEMO varchar(500), ERROR_NUMBERROW int, log_date datetime);

delimiter //

-- "yyyy-m" of a date, month counted from 0 as java.util.Calendar does (LineChartAction compares
-- cal.get(YEAR)+"-"+cal.get(MONTH) with it)
create or replace function getEquelsTime(d datetime) returns varchar(10) deterministic
begin
	return concat(year(d), '-', month(d) - 1);
end//

-- first day of the month of a yyyy-mm-dd date, as yyyy-mm-dd
create or replace function getResetStartTime(s varchar(30)) returns varchar(10) deterministic
begin
	return date_format(str_to_date(left(s, 10), '%Y-%m-%d'), '%Y-%m-01');
end//

-- last day of the month of a yyyy-mm-dd date, as yyyy-mm-dd
create or replace function getResetEndTime(s varchar(30)) returns varchar(10) deterministic
begin
	return date_format(last_day(str_to_date(left(s, 10), '%Y-%m-%d')), '%Y-%m-%d');
end//

-- departments of a supplier (0 本部, 1 器材公司, 2 多经营), comma separated
create or replace function getDepValue(pid bigint) returns varchar(200) reads sql data
begin
	return (select group_concat(case DEP_ID when '0' then '本部' when '1' then '器材公司' when '2' then '多经营' else DEP_ID end order by DEP_ID separator ',')
		from PV_T_PROVIDER_DEP where PROVIDER_ID = pid);
end//

-- path of an evaluation-standard node: names from the root down, joined by '-'
create or replace function get_pv_grade_tree_str(tid bigint) returns varchar(1000) reads sql data
begin
	declare ret varchar(1000) default '';
	declare n varchar(200);
	declare p bigint;
	declare depth int default 0;
	while tid is not null and depth < 50 do
		set n = null;
		set p = null;
		select name, parent_id into n, p from PV_T_ENC_TREE where tree_id = tid;
		if n is null then
			set tid = null;
		else
			set ret = if(ret = '', n, concat(n, '-', ret));
			set tid = p;
		end if;
		set depth = depth + 1;
	end while;
	return ret;
end//

-- average of the experts' scores of a supplier on one node of an assessment
create or replace function get_pv_grade_avg(gid bigint, pid bigint, tid bigint) returns decimal(12,2) reads sql data
begin
	return (select round(avg(value), 2) from PV_T_EXPERT_GRADE where grade_id = gid and provider_id = pid and node_id = tid);
end//

-- after an interface file of type "provider" was inserted into BM_T_PROVIDER: drop the rows
-- without a name, and log the outcome (ImportDao reads the latest MEMO and ERROR_NUMBERROW)
create or replace procedure prim_p_inf_expert_provider()
begin
	declare bad int;
	select count(*) into bad from BM_T_PROVIDER where chs_name is null or chs_name = '';
	delete from BM_T_PROVIDER where chs_name is null or chs_name = '';
	insert into INTERFACE_LOG(MEMO, ERROR_NUMBERROW, log_date) values ('导入完成,错误行数:', bad, now());
end//

delimiter ;
