/*
 * Builds a chart image from configured query results and puts an HTML img tag for it into the
 * request's parameter map. invoke goes on only when invokeFirst, given the shared static element
 * map, returns true. initChart then reads the chart type, direction, size, axis names and titles
 * into instance fields. showChart runs each STATEMENT or PAGEBEAN child and passes each result to
 * setChartDate, which adds to a single dataset whose class depends on the chart type's suffix.
 * create builds the JFreeChart from that dataset, outPic writes it as a JPEG under the public
 * upload path, and the tag is stored under the current element name.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.DateUtil;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.block.BlockContainer;
import org.jfree.chart.block.BorderArrangement;
import org.jfree.chart.block.LabelBlock;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.labels.StandardXYItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.chart.urls.CustomXYURLGenerator;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.Dataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.time.Day;
import org.jfree.data.time.Hour;
import org.jfree.data.time.Minute;
import org.jfree.data.time.Month;
import org.jfree.data.time.Quarter;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.Week;
import org.jfree.data.time.Year;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.TextAnchor;

public class Jfreechart extends Base{
	/**
	 * Shared by every instance; each read or write below synchronizes on this map. Entries are
	 * keyed by the element's name, as addVOToHash and removeVOFromHash use vo.getName().
	 */
	private static HashMap configHash = new HashMap();//vo数据池
	private static final String type = "jfreechart";
	/**
	 * Passed to initHash on each init call and then set true, so only the first call in the
	 * process sees false.
	 */
	private static  boolean  init = false;//初始值

	/**
	 * Stays null when create finds no matching type suffix or no dataset; outPic then returns
	 * without writing a file.
	 */
	private JFreeChart chart;//图

	/**
	 * Created by the first setChartDate call for a supported type and then grown by each later
	 * statement, so every statement of one element adds to the same chart.
	 */
	private Dataset dataset;	//数据集

	/**
	 * Compared by suffix with endsWith, so any value ending in "pie", "bar", "line" or "time"
	 * selects that branch; other values produce no dataset and no chart.
	 */
	private String jctType = "";//类型

	/**
	 * Only "Y", in any case, gives a vertical plot; every other value, blank included, gives a
	 * horizontal one.
	 */
	private String direction = "X";//方向
	/**
	 * Used both as the JPEG size and in the img tag; the 400 default applies when there is no SIZE
	 * element or its numbers fail to parse.
	 */
	private int height = 400;//确定高
	private int width = 400;//确定宽
	private String xName = "X";//确定X维度的名称
	private String yName = "Y";//确定Y维度的名称
	private String zName = "Z";//确定Z维度的名称

	private String title = "";
	private String subTitle = "";

	/**
	 * Names the TimeSeries period (Year through Second) for time charts; when blank, time charts
	 * get no series.
	 */
	private String timeChartType = "";

	/**
	 * Each instance has its own NumberFormat, which parses every value using the default locale's
	 * separators. In an English locale, "1,234.5" parses to 1234.5.
	 */
	private NumberFormat number = NumberFormat.getInstance();
	/**
	 * When false, the chart is still built but no file is written and no tag is stored.
	 */
	private boolean jcpic = true;//jcpic属性为false时关闭


	/**
	 * Each construction calls init, so the shared map is initialised before any instance uses it.
	 */
	public Jfreechart(){
		this.init();
	}
	/**
	 * Reloads the shared map from the named file while holding its lock, so readers never see it
	 * part-way through a reload.
	 */
	public void reload(String fileName) {//重新加载jfreechart配置文件
		synchronized(configHash){
			new InitConfig().initXmlFile(configHash, type, fileName, new XMLUtil());
		}
	}

	/**
	 * The flag is read and then set inside the same lock, so two threads cannot both pass false to
	 * initHash.
	 */
	public void init() {//初始化jfreechart配置文件
		synchronized(configHash){
			new InitConfig().initHash(configHash, type, init);
			init = true;
		}
	}

	public void removeVOFromHash(ElementVO vo){
		synchronized(configHash){
			configHash.remove(vo.getName());
		}
	}

	public void addVOToHash(ElementVO vo){
		synchronized(configHash){
			configHash.put(vo.getName(), vo);
		}
	}

	public ElementVO getVOFromHash(String code){
		synchronized(configHash){
			return(ElementVO)configHash.get(code);
		}
	}



	/**
	 * initChart must run before showChart, because showChart and create read the fields it sets.
	 */
	public String invoke() throws Exception {
		if(!invokeFirst(configHash)){
			return getSuccess();
		}
		this.initChart();
		this.showChart();
		return getReturnMsg();
	}

	/**
	 * Copies the element's attributes and child elements into fields used later by setChartDate,
	 * create and outPic.
	 */
	private void initChart() throws Exception{
		jctType = currentElementVO.getAttributeValueReplaceNull("jctype");
		direction = currentElementVO.getAttributeValueReplaceNull("direction");
		timeChartType = currentElementVO.getAttributeValueReplaceNull("timeChartType");
		String tmp = currentElementVO.getAttributeValueReplaceNull("jcpic");
		// jcpic is only ever set to false here and never back to true, so "false" disables the
		// picture for the rest of this instance's life.
		if(tmp != null && tmp.equals("false"))jcpic = false;

		tmp = currentElementVO.getAttributeValueReplaceNull("d3");
		if(tmp != null && tmp.equals("true")){

		}

		// The SIZE child supplies the "height" and "width" attributes, which are parsed with
		// Integer.parseInt.
		ElementVO sizeVO = currentElementVO.getElementVOByName(replace,"SIZE");
		if(sizeVO != null){
			try{
				// Both numbers are parsed before either is kept. If either fails to parse, the old
				// values stay.
				int h=Integer.parseInt(sizeVO.getAttributeValueReplaceNull("height"));
				this.width=Integer.parseInt(sizeVO.getAttributeValueReplaceNull("width"));
				this.height=h;
			}catch(Exception e){

			}
		}else{
			debug("Jfreechart sizeVO is null");
		}

		// When AXIS exists, all three names are overwritten by its attributes, so an attribute
		// left out replaces the "X"/"Y"/"Z" default.
		ElementVO axisVO = currentElementVO.getElementVOByName(replace,"AXIS");
		if(axisVO != null){
			axisVO.printObj();
			this.xName = axisVO.getAttributeValueReplaceNull("x");
			this.yName = axisVO.getAttributeValueReplaceNull("y");
			this.zName = axisVO.getAttributeValueReplaceNull("z");
			debug("Jfreechart axisVO is not null X="+this.xName+"  Y="+this.yName+"  Z="+this.zName);
		}else{
			debug("Jfreechart axisVO is null");
		}

		// An empty SUBTITLE leaves subTitle empty, and create then adds no subtitle.
		this.title=replace.replace(this.currentElementVO.getElementTextReplaceNullByName("TITLE"));
		this.subTitle=replace.replace(this.currentElementVO.getElementTextReplaceNullByName("SUBTITLE"));

		debug("Jfreechart X="+this.xName+"  Y="+this.yName+"  Z="+this.zName+"  direction="+direction);
	}


	/**
	 * 执行各语句填充数据集，生成图片并把img标签放入参数表
	 */
	private void showChart() {
		try {
			// A false judge on the element skips all statements and stores no tag.
			if(!replace.judge(currentElementVO))return;

			String[] keyArr = { "STATEMENT","PAGEBEAN"};
			// Children are handled in document order, and each one that yields rows adds one
			// series or set of values to the shared dataset.
			ArrayList stmList = currentElementVO.getChildren(keyArr);

			debug("jctType:"+jctType+"  statement size:"+stmList.size());
			for (int i = 0; i < stmList.size(); i++) {
				ElementVO statement = (ElementVO) stmList.get(i);

				String message = replace.replace(statement.getAttributeValueReplaceNull("message"));
				// A blank message becomes the series or category name "维度" plus the loop index, so
				// the third child gets "维度2".
				if(message.trim().equals("")){
					replace.addToSQLV("place set "+statement.getName()+" message 属性,以便确定维度");
					message = "维度"+i;
				}
				if(replace.judge(statement)){
					// The same id is passed to getQueryParam below, which is where the statement's
					// result is picked up.
					statement.setId("JFREECHARTSTATEMENT");
					this.invokeElment(statement);

					// A PAGEBEAN adds data only when isDisplayBean is "1", key is not blank and
					// the parameter under key is a List. Each other case continues to the next
					// child before the result is read.
					if(statement.getName().equals("PAGEBEAN")){
						String isDisplayBean = statement.getAttributeValueReplaceNull("isDisplayBean");
						isDisplayBean = isDisplayBean.trim();//0不是，1是
						if(!isDisplayBean.equals("1"))continue;
						String key = statement.getAttributeValueReplaceNull("key");
						key = key.trim();
						if(key.equals(""))continue;
						Object obj = replace.getReh().getParamHash().get(key);
						if(obj == null)continue;
						if(obj instanceof java.util.List){
							java.util.List list = (java.util.List)obj;

							debug("Jfreechart key="+key+" obj is list size="+list.size());
							// The list is wrapped as a QueryParam and stored under the same id, so
							// the lookup below reads it like a statement result.
							QueryParam dbResultVO = new QueryParam();
							dbResultVO.setObjList(list);
							replace.setBosQueryInfo(dbResultVO,"JFREECHARTSTATEMENT","select");

						}else{
							replace.addToSQLV("key="+key+" obj is not list");
						}
					}

					// A null result means this child adds nothing to the chart.
					QueryParam row = this.replace.getQueryParam("JFREECHARTSTATEMENT");
					if(row != null){
						debug("Jfreechart setChartDate("+i+")  "+statement.getName()+"  size="+row.getAllNum());
						setChartDate(row,message);
					}

				}
			}

			// Runs even when no child produced data; create returns at once if dataset is still
			// null.
			this.create();
			if(!jcpic)return;
			// A random identifier starts the file name, so files from different requests have
			// different names.
			String fileName = UUID.randomUUID().toString()+new CheckData().getCheckStr(4)+".jpg";
			// The random UUID plus four check characters keeps file names from colliding between
			// requests.
			outPic(SysConstants.PUBLIC_PATH+File.separator+SysConstants.DEFAULT_UPLOAD_PATH+File.separator+fileName);

			// The src path is built from the context path, upload folder and file name, matching
			// the path outPic just wrote to.
			String chartStr = "<img id=\""+replace.getCurrentLM()+"\" border=\"0\" with=\""+width+"\"  hegith=\""+height+"\" src=\""+replace.getReh().getReq().getContextPath()+"/"+SysConstants.DEFAULT_UPLOAD_PATH+"/"+fileName+"\" >";
			// The tag is stored under the current element name, the same value used as the img id.
			replace.getReh().getParamHash().put(replace.getCurrentLM(), chartStr);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void create(){
		if(dataset == null)return;

		// The type names are matched by suffix, as in setChartDate.
		if(jctType.endsWith("pie")){
			chart = ChartFactory.createPieChart3D(title, (DefaultPieDataset) dataset, true, false, false);
			chart = ChartFactory.createPieChart(title, (DefaultPieDataset) dataset, false, true, false);
			// Only the pie branch uses a PiePlot cast, because create only reaches here when the
			// dataset was built as a DefaultPieDataset.
			PiePlot pieplot = (PiePlot) chart.getPlot();
			pieplot.setNoDataMessage("无数据");
			pieplot.setCircular(true);
			pieplot.setLabelGap(0D);//标签的间隙
			pieplot.setBackgroundPaint(Color.white);
			// "{0} {2}" shows the key and its share of the total; a section holding a quarter of
			// the sum reads "key 25.00%".
			pieplot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} {2}", NumberFormat.getNumberInstance(), new DecimalFormat("0.00%")));

		}else if(jctType.endsWith("bar")){

			// Orientation comes from direction, and item labels sit above each bar's top
			// (OUTSIDE12) with the text centred on its baseline.
			chart = ChartFactory.createBarChart3D(title, xName, yName, (DefaultCategoryDataset) dataset, this.getPlotOrientation(), true, false, false);
			CategoryPlot plot = chart.getCategoryPlot();
			BarRenderer renderer = (BarRenderer)plot.getRenderer();
			renderer.setBaseItemLabelsVisible(true);
			renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
			renderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_CENTER));

		}else if(jctType.endsWith("time")){

			// Legend, tooltips and URLs are all enabled; the dataset was built by setChartDate's
			// time branch.
			chart = ChartFactory.createTimeSeriesChart(title, xName, yName, (TimeSeriesCollection) dataset, true, true, true);

			((TimeSeriesCollection)dataset).setDomainIsPointsInTime(true);

			java.util.List list = new ArrayList();
			String[] url = {"http://www.baidu.com","http://www.sohu.com","http://www.chartvendor.example","http://www.baidu.com","http://www.baidu.com","http://www.baidu.com","http://www.baidu.com"};
			list = Arrays.asList(url);
			System.out.println(list.get(0));

			CustomXYURLGenerator xyurl = new CustomXYURLGenerator();
			xyurl.addURLSeries(list);

			chart.setBackgroundPaint(Color.white);
			XYPlot plot = (XYPlot) chart.getPlot();
			plot.setBackgroundPaint(Color.white);
			plot.setDomainGridlinePaint(Color.pink);
			plot.setRangeGridlinePaint(Color.pink);
			// Zero insets put the axes flush against the data area.
			plot.setAxisOffset(new RectangleInsets(0D, 0D, 0D, 0D));
			// Shapes mark each data point, and each point gets a label from the standard XY
			// generator.
			XYLineAndShapeRenderer xylineandshaperenderer = (XYLineAndShapeRenderer) plot.getRenderer();
	        xylineandshaperenderer.setBaseItemLabelGenerator(new StandardXYItemLabelGenerator());
	        xylineandshaperenderer.setBaseShapesVisible(true);
	        xylineandshaperenderer.setItemLabelsVisible(true);

		}else if(jctType.endsWith("line")){
			// Uses the XYSeriesCollection from setChartDate's line branch, one series per
			// statement.
			chart = ChartFactory.createXYLineChart(title, xName, yName, (XYDataset) dataset, this.getPlotOrientation(), true, false, false);

		}

		// A chart type that matched no branch leaves chart null, so the subtitle check also guards
		// against that.
		if(chart != null && !subTitle.equals(""))
			chart.addSubtitle(new TextTitle(subTitle));


	}



	/**
	 * Writes the chart at quality 1.0 and the current width and height. I/O failures are logged
	 * through SysException and rethrown unchecked, and showChart then catches them.
	 */
	private void outPic(String fileName){
		if(chart == null)return;
		FileOutputStream fos_jpg = null;
		try {
			// 保存为JPG文件
			fos_jpg = new FileOutputStream(fileName);
			ChartUtilities.writeChartAsJPEG(fos_jpg, 1.0f, chart, width, height, null);// jpeg图片的质量（0~1之间）（已存在的话就覆盖，不存在的话新建）
		} catch (FileNotFoundException e) {
			new SysException(e).log();
			throw new RuntimeException(e);
		} catch (IOException e) {
			new SysException(e).log();
			throw new RuntimeException(e);
		} finally {
			try {
				fos_jpg.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Called by the bar and line branches of create.
	 */
	private PlotOrientation getPlotOrientation() {
		if(this.direction.equalsIgnoreCase("Y"))
			return PlotOrientation.VERTICAL;//垂直柱状图
		return PlotOrientation.HORIZONTAL;//水平柱状图
	}

	/**
	 * Column meanings depend on the type. Pie uses column 0 as value and column 1 as key. Bar uses
	 * column 0 as value, column 1 as series key and wd as category. Line uses column 0 as x and
	 * column 1 as y. Time uses column 0 as value, column 1 as the period or year, and column 2 as
	 * the period number.
	 */
	private void setChartDate(QueryParam row,String wd) throws Exception{

		if(jctType.endsWith("pie")){
			if(dataset == null)dataset =  new DefaultPieDataset();
			if(row != null){
				// The result is dropped from replace once held in row, so the next statement's
				// lookup cannot pick up this one again.
				replace.removeQueryParam("JFREECHARTSTATEMENT");
				for(int i = 0;i < row.getAllNum();i++){
					row.setCurrentRow(i);

					// A blank value stores a null for the key. Setting an existing key replaces
					// its value, so duplicate keys keep the last row.
					if (!row.getString(0).trim().equals("")) {
						((DefaultPieDataset)dataset).setValue(row.getString(1),number.parse(row.getString(0)).doubleValue());
					} else {
						((DefaultPieDataset)dataset).setValue(row.getString(1), null);
					}

				}
			}else{
				debug("no db result");
			}
		}else if(jctType.endsWith("bar")){
			if(dataset == null)dataset = new DefaultCategoryDataset();
			if(row != null){
				replace.removeQueryParam("JFREECHARTSTATEMENT");
				for(int i = 0;i < row.getAllNum();i++){
					row.setCurrentRow(i);

					// Both paths parse column 0, so a blank value throws a ParseException that
					// ends the chart in showChart.
					if (!row.getString(1).trim().equals("")) {
						((DefaultCategoryDataset)dataset).setValue(number.parse(row.getString(0)).doubleValue(), row.getString(1), wd);
					} else {
						((DefaultCategoryDataset)dataset).setValue(number.parse(row.getString(0)).doubleValue(), row.getString(1), wd);
					}

				}
			}else{
				debug("no db result");
			}
		}else if(jctType.endsWith("line")){
			if(dataset == null)dataset = new XYSeriesCollection();

			if(row != null){
				replace.removeQueryParam("JFREECHARTSTATEMENT");
				// One series per statement, named after its message. XYSeries keeps points sorted
				// by x by default, and blank cells become null.
				XYSeries s = new XYSeries(wd);
				for(int i = 0;i < row.getAllNum();i++){
					row.setCurrentRow(i);

					Double d0 = null;
					Double d1 = null;
					if(!row.getString(0).trim().equals(""))
						d0 = number.parse(row.getString(0)).doubleValue();
					if(!row.getString(1).trim().equals(""))
						d1 = number.parse(row.getString(1)).doubleValue();

					s.add(d0,d1);

				}
				((XYSeriesCollection)dataset).addSeries(s);
			}else{
				debug("no db result");
			}

			replace.removeQueryParam("JFREECHARTSTATEMENT");
		}else if(jctType.endsWith("time")){
			if(dataset == null)dataset = new TimeSeriesCollection();

			TimeSeries s = null;
			DateUtil dateUtil = new DateUtil();
			// With no period type, the row stays stored and a message is added to SQLV instead.
			if(!this.timeChartType.trim().equals("")){
				if(row != null){
					replace.removeQueryParam("JFREECHARTSTATEMENT");
					// The type name is matched case-insensitively. A name matching no branch
					// leaves s null, so no series is added at the end.
					if(timeChartType.equalsIgnoreCase("Year")){

						// Rows with a blank column 1 are skipped, and a blank value column adds
						// the period with a null value. A TimeSeries rejects a second value for
						// the same period with an exception.
						s = new TimeSeries(wd,Year.class);
						for(int i = 0;i < row.getAllNum();i++){
							row.setCurrentRow(i);

							if(row.getString(1).trim().equals(""))continue;
							if (!row.getString(0).trim().equals("")) {
								// Column 1 holds the year number itself.
								s.add(new Year(Integer.parseInt(row.getString(1))), number.parse(row.getString(0)).doubleValue());
							} else {
								s.add(new Year(Integer.parseInt(row.getString(1))),null);
							}
						}
					}else if(timeChartType.equalsIgnoreCase("Quarter")){

						s = new TimeSeries(wd,Quarter.class);
						for(int i = 0;i < row.getAllNum();i++){
							row.setCurrentRow(i);

							if(row.getString(1).trim().equals(""))continue;
							if (!row.getString(0).trim().equals("")) {
								// Quarter takes the quarter and then the year, so column 2 is the
								// quarter and column 1 is the year; a row "12.5", year, "3" adds
								// 12.5 for the third quarter of that year.
								s.add(new Quarter(Integer.parseInt(row.getString(2)),Integer.parseInt(row.getString(1))), number.parse(row.getString(0)).doubleValue());
							} else {
								s.add(new Quarter(Integer.parseInt(row.getString(2)),Integer.parseInt(row.getString(1))),null);
							}
						}
					}else if(timeChartType.equalsIgnoreCase("Month")){

						s = new TimeSeries(wd,Month.class);
						for(int i = 0;i < row.getAllNum();i++){
							row.setCurrentRow(i);

							if(row.getString(1).trim().equals(""))continue;
							if (!row.getString(0).trim().equals("")) {
								// As with Quarter, column 2 is the month number and column 1 the
								// year.
								s.add(new Month(Integer.parseInt(row.getString(2)),Integer.parseInt(row.getString(1))), number.parse(row.getString(0)).doubleValue());
							} else {
								s.add(new Month(Integer.parseInt(row.getString(2)),Integer.parseInt(row.getString(1))),null);
							}
						}
					}else if(timeChartType.equalsIgnoreCase("Week")){

						s = new TimeSeries(wd,Week.class);
						for(int i = 0;i < row.getAllNum();i++){
							row.setCurrentRow(i);

							if(row.getString(1).trim().equals(""))continue;
							if (!row.getString(0).trim().equals("")) {
								// Column 2 is the week number and column 1 the year.
								s.add(new Week(Integer.parseInt(row.getString(2)),Integer.parseInt(row.getString(1))), number.parse(row.getString(0)).doubleValue());
							} else {
								s.add(new Week(Integer.parseInt(row.getString(2)),Integer.parseInt(row.getString(1))),null);
							}
						}
					}else if(timeChartType.equalsIgnoreCase("Day")){

						s = new TimeSeries(wd,Day.class);
						for(int i = 0;i < row.getAllNum();i++){
							row.setCurrentRow(i);

							if(row.getString(1).trim().equals(""))continue;
							if (!row.getString(0).trim().equals("")) {
								// From Day down to Second, column 1 is a date-time string parsed
								// by parseYYYYMMDDHHMMSS, and the value goes to the period
								// containing that moment.
								s.add(new Day(dateUtil.parseYYYYMMDDHHMMSS(row.getString(1))), number.parse(row.getString(0)).doubleValue());
							} else {
								s.add(new Day(dateUtil.parseYYYYMMDDHHMMSS(row.getString(1))),null);
							}
						}
					}else if(timeChartType.equalsIgnoreCase("Hour")){

						s = new TimeSeries(wd,Hour.class);
						for(int i = 0;i < row.getAllNum();i++){
							row.setCurrentRow(i);

							if(row.getString(1).trim().equals(""))continue;
							if (!row.getString(0).trim().equals("")) {
								s.add(new Hour(dateUtil.parseYYYYMMDDHHMMSS(row.getString(1))), number.parse(row.getString(0)).doubleValue());
							} else {
								s.add(new Hour(dateUtil.parseYYYYMMDDHHMMSS(row.getString(1))),null);
							}
						}
					}else if(timeChartType.equalsIgnoreCase("Minute")){

						s = new TimeSeries(wd,Minute.class);
						for(int i = 0;i < row.getAllNum();i++){
							row.setCurrentRow(i);

							if(row.getString(1).trim().equals(""))continue;
							if (!row.getString(0).trim().equals("")) {
								s.add(new Minute(dateUtil.parseYYYYMMDDHHMMSS(row.getString(1))), number.parse(row.getString(0)).doubleValue());
							} else {
								s.add(new Minute(dateUtil.parseYYYYMMDDHHMMSS(row.getString(1))),null);
							}
						}
					}else if(timeChartType.equalsIgnoreCase("Second")){

						s = new TimeSeries(wd,Second.class);
						for(int i = 0;i < row.getAllNum();i++){
							row.setCurrentRow(i);

							if(row.getString(1).trim().equals(""))continue;
							if (!row.getString(0).trim().equals("")) {
								s.add(new Second(dateUtil.parseYYYYMMDDHHMMSS(row.getString(1))), number.parse(row.getString(0)).doubleValue());
							} else {
								s.add(new Second(dateUtil.parseYYYYMMDDHHMMSS(row.getString(1))),null);
							}
						}
					}

					// The series is added only when one of the period branches built it.
					if(s != null)((TimeSeriesCollection)dataset).addSeries(s);
				}
			}else{
				replace.getReh().addToSQLV("时序图的类型没有指定");
				debug("time chart type is null");
			}
		}
	}


	/**
	 * Builds a sample pie chart whose legend sits in a bordered box on the right, with label text
	 * above and below the items. Nothing is written or displayed.
	 */
	public static void main(String[] args) {
		try{

			DefaultPieDataset defaultpiedataset = new DefaultPieDataset();
			defaultpiedataset.setValue("图书", new Double(33.2));
			defaultpiedataset.setValue("电器", new Double(10.0));
			defaultpiedataset.setValue("玩具", new Double(27.5));
			defaultpiedataset.setValue("水果", new Double(9.5));
			defaultpiedataset.setValue("饮料", new Double(10.0));
			defaultpiedataset.setValue("酒类", new Double(9.8));

		    JFreeChart jfreechart = ChartFactory.createPieChart("自定义图例Legend", defaultpiedataset, false, true, false);
			PiePlot pieplot = (PiePlot) jfreechart.getPlot();

		    pieplot.setLabelFont(new Font("宋体", Font.PLAIN, 12));
		    pieplot.setNoDataMessage("无数据");
		    pieplot.setCircular(true);
		    pieplot.setLabelGap(0.02D);
		    pieplot.setBackgroundPaint(new Color(199, 237, 204));
		    pieplot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} {2}", NumberFormat.getNumberInstance(), new DecimalFormat("0.00%")));
		    pieplot.setLabelGenerator(new StandardPieSectionLabelGenerator());

		    //右侧图例
		    LegendTitle legendtitle = new LegendTitle(jfreechart.getPlot());
		    //图例外框
		    BlockContainer blockcontainer = new BlockContainer(new BorderArrangement());
		    // The border is one unit wide on each side of the legend box.
		    blockcontainer.setBorder(new BlockBorder(1.0D, 1.0D, 1.0D, 1.0D));
		    //顶部文字
		    LabelBlock labelblock = new LabelBlock("本周商品出货单:", new Font("宋体", Font.BOLD, 12));
		    labelblock.setPadding(5D, 5D, 5D, 5D);
		    blockcontainer.add(labelblock, RectangleEdge.TOP);
		    //底部文字
		    LabelBlock labelblock1 = new LabelBlock("by 示例用户 2008.6.24");
		    labelblock1.setPadding(8D, 20D, 2D, 5D);
		    blockcontainer.add(labelblock1, RectangleEdge.BOTTOM);

		    //图例部分
		    BlockContainer blockcontainer1 = legendtitle.getItemContainer();
		    blockcontainer1.setPadding(2D, 10D, 5D, 2D);
		    blockcontainer.add(blockcontainer1);
		    // The wrapper replaces the legend's own frame, so the item container is drawn inside
		    // the bordered box between the two labels.
		    legendtitle.setWrapper(blockcontainer);
		    legendtitle.setPosition(RectangleEdge.RIGHT);		//图例在饼状图右边
		    legendtitle.setHorizontalAlignment(HorizontalAlignment.LEFT);//右侧图例设置
		    jfreechart.addSubtitle(legendtitle);
		    jfreechart.setBackgroundPaint(new Color(199, 237, 204));


		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
