/*
 * Builds a JFreeChart image from query results described by the current configuration element and
 * stores an img tag pointing at it. invoke first runs invokeFirst on the class-wide jfreechart
 * map; when that returns true, initChart copies type, size, axis and title settings into instance
 * fields. showChart then runs the element's STATEMENT children and turns their results into a pie,
 * bar, XY line or time-series dataset. It calls create to build the chart and outPic to save it as
 * a JPEG under the upload path. The steps pass data only through these fields, so their order
 * matters.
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.Dataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * <p>Title: JFreechart===页面生成图形</p>
 */
public class JfreechartOld extends Base {

	/**
	 * Built by create and cleared by outPic when the JPEG cannot be written; showChart only adds
	 * the img tag while it is non-null.
	 */
	private JFreeChart chart;

	/**
	 * Set by showChart for the current jctType; its concrete class must match what create casts it
	 * to.
	 */
	private Dataset dataset;

	/**
	 * Matched by suffix in showChart and create, so any value ending in pie, bar, line or time
	 * selects that chart kind.
	 */
	private String jctType = "";

	/**
	 * Read only by getPlotOrientation, which only the bar chart uses.
	 */
	private String direction = "X";//direction :X,Y

	private int height = 400;//图片高度

	private int width = 400;//图片宽度

	private String xName = "X";

	private String yName = "Y";

	private String zName = "Z";

	private String title = "";

	private String subTitle = "";
	//时序图类型,如Year,Month,Day等
	private String timeChartType = "";
	//是否输出图形 true 输出
	private boolean jcpic = true;
	//配置文件hash 
	private static HashMap configHash = new HashMap();
	//当前的处理类型
	private static final String type = "jfreechart";
	//初始化标志
	private static boolean init = false;
	public JfreechartOld() {
		init();
	}
	public void reload(String fileName){
		new InitConfig().initXmlFile(configHash, type,fileName,new XMLUtil());
	}

	public void init() {
		new InitConfig().initHash(configHash, type, init);
		init = true;
	}
	public void removeVOFromHash(ElementVO vo){
		configHash.remove(vo.getName());
	}
	public void addVOToHash(ElementVO vo){
		configHash.put(vo.getName(),vo);
	}
	public ElementVO getVOFromHash(String code){
		return (ElementVO)configHash.get(code);
	}

	/**
	 * 执行函数
	 */
	public String invoke() throws Exception {
		if (!invokeFirst(configHash)) {
			return getSuccess();
		}

		// initChart fills the fields that showChart and create read, so it must come first.
		initChart();
		showChart();

		return getReturnMsg();
	}

	//初始化图形信息

	private void initChart() throws Exception {
		//当前元素节点
		jctType = currentElementVO.getAttributeValueReplaceNull("jctype");
		direction = currentElementVO.getAttributeValueReplaceNull("direction");
		timeChartType = currentElementVO.getAttributeValueReplaceNull("timeChartType");
		String tmp=currentElementVO.getAttributeValueReplaceNull("jcpic");
		// jcpic only ever changes to false here, so once an element disables the picture this
		// instance stops writing images for later invocations too.
		if(tmp!=null&&tmp.equals("false")){
				jcpic=false;
		}
		tmp=currentElementVO.getAttributeValueReplaceNull("d3");
        if(tmp!=null){
	        tmp.equals("true");
        }
		// The SIZE child gives the JPEG dimensions used by outPic; without it the 400 by 400
		// defaults, or the last parsed values, stay.
		ElementVO sizeVO = currentElementVO.getElementVOByName(replace,
		"SIZE");
		if (sizeVO != null) {
			// Both numbers are parsed before either is kept. If either fails to parse, the old
			// values stay, and the exception is swallowed.
			try {
				int h = Integer.parseInt(sizeVO
						.getAttributeValueReplaceNull("height"));
				width = Integer.parseInt(sizeVO
						.getAttributeValueReplaceNull("width"));
				height = h;
			} catch (Exception e) {
			}
		}

		ElementVO axisVO = currentElementVO.getElementVOByName(replace,
		"AXIS");
		if (axisVO != null) {
			// All three axis labels are taken from AXIS together, replacing the defaults with
			// whatever getAttributeValueReplaceNull returns.
			xName = axisVO.getAttributeValueReplaceNull("x");
			yName = axisVO.getAttributeValueReplaceNull("y");
			zName = axisVO.getAttributeValueReplaceNull("z");
		}

		// Title texts pass through replace.replace before use; an empty subtitle is later left off
		// the chart.
		title = replace.replace(currentElementVO.getElementTextReplaceNullByName("TITLE"));
		subTitle = replace.replace(currentElementVO.getElementTextReplaceNullByName("SUBTITLE"));
	}
	//生成图形
	private void showChart() {

		// If the element's own condition fails, no statement runs and nothing is put in the param
		// hash.
		if (!replace.judge(currentElementVO)) {
			return;
		}
		try {
			// The default-locale NumberFormat turns the text columns into Numbers; in an English
			// locale "1,250" parses to 1250, and unparsable text throws and ends the whole chart.
			NumberFormat number = NumberFormat.getInstance();
			// Cleared so a dataset from an earlier invocation is not charted if this one yields
			// nothing.
			dataset = null;
			ArrayList stmList = currentElementVO.getElementListByName("STATEMENT");
			debug("jctType:" + jctType + "  statement size:"
							+ stmList.size());
			// Here the type is matched by suffix, and create() matches it the same way.
			if (jctType.endsWith("pie")) {
				for (int i = 0; i < stmList.size(); i++) {
					ElementVO statement = (ElementVO) stmList.get(i);
					if (replace.judge(statement)) {
						// The id is set before invokeElment so the result can be read back under
						// _DB_RESULT_JFREECHARTSTATEMENT, the key used just below.
						statement.setId("JFREECHARTSTATEMENT");
						invokeElment(statement);
						// Only the first statement whose condition passes is run for a pie chart.
						break;
					}
				}
				DefaultPieDataset dataSet = new DefaultPieDataset();
				QueryParam row = (QueryParam) replace.getReh().getParamHash().get(
						"_DB_RESULT_JFREECHARTSTATEMENT");
				if (row != null) {
					// The result is removed once read so it cannot leak into a later statement or
					// chart.
					replace.getReh().getParamHash().remove(
							"_DB_RESULT_JFREECHARTSTATEMENT");
					for (int i = 0; i < row.getAllNum(); i++) {
						row.setCurrentRow(i);
						// Column 0 is the slice name and column 1 its value.
						dataSet.setValue(row.getString(0), number.parse(row
								.getString(1)));
					}
					dataset = dataSet;
				} else {
					debug("no db result");
				}
			} else if (jctType.endsWith("bar")) {

				for (int i = 0; i < stmList.size(); i++) {
					ElementVO statement = (ElementVO) stmList.get(i);
					if (replace.judge(statement)) {
						statement.setId("JFREECHARTSTATEMENT");
						invokeElment(statement);
						break;
					}
				}
				QueryParam row = (QueryParam) replace.getReh().getParamHash().get(
						"_DB_RESULT_JFREECHARTSTATEMENT");
				DefaultCategoryDataset dataSet = new DefaultCategoryDataset();
				if (row != null) {
					replace.getReh().getParamHash().remove(
							"_DB_RESULT_JFREECHARTSTATEMENT");

					for (int i = 0; i < row.getAllNum(); i++) {
						row.setCurrentRow(i);
						// Column 0 is the value, column 1 the series and column 2 the category,
						// e.g. the row 12, sales, north plots 12 for sales in the north group.
						dataSet.setValue(number.parse(row.getString(0)), row
								.getString(1), row.getString(2));
					}
					dataset = dataSet;
				} else {
					debug("no db result");
				}
			} else if (jctType.endsWith("line")) {
				// Unlike pie and bar, every statement whose condition passes runs and adds its own
				// series; this local collection is stored in the field only after the loop.
				XYSeriesCollection dataset = new XYSeriesCollection();
				for (int i = 0; i < stmList.size(); i++) {
					ElementVO statement = (ElementVO) stmList.get(i);
					if (replace.judge(statement)) {
						statement.setId("JFREECHARTSTATEMENT");
						invokeElment(statement);
						QueryParam row = (QueryParam) replace.getReh()
						.getParamHash().get(
								"_DB_RESULT_JFREECHARTSTATEMENT");
						if (row != null) {

							replace.getReh().getParamHash().remove(
									"_DB_RESULT_JFREECHARTSTATEMENT");
							String message = statement
							.getAttributeValueReplaceNull("message");
							// A blank message names the series by its position in the statement
							// list, e.g. the third statement gives 未知2.
							if (message.trim().equals("")) {
								message = "未知" + i;
							}
							XYSeries s = new XYSeries(message);
							for (int j = 0; j < row.getAllNum(); j++) {
								row.setCurrentRow(j);
								// Column 0 is x and column 1 is y.
								s.add(number.parse(row.getString(0)), number
										.parse(row.getString(1)));
							}
							dataset.addSeries(s);
						} else {
							debug("no db result");
						}
						replace.getReh().getParamHash().remove(
								"_DB_RESULT_JFREECHARTSTATEMENT");
					}
				}
				// The field is set even when no series was added, so create still draws an empty
				// line chart.
				this.dataset = dataset;
		    } else if (jctType.endsWith("time")) {//时序图
            	/**
             	* 与xy折线图不同的是：
             	* 1.x必须以时间类型存在，即sql中的结果集时间栏位格式必须满足一定格式，所以提供timeChartType 来满足需要，
             	* 只要提供需要分类的时间类型(如年、季度、月等)即可。
                * 2.一张图里，可以有多条时序，所以提供多个循环SQL
                */
				TimeSeriesCollection dataSet = new TimeSeriesCollection();
              	TimeSeries s1 = null;
              	DateUtil du = new DateUtil();
              	// Without a time unit no statement runs, a message goes into the SQLV list and the
              	// dataset stays null, so no chart is built.
              	if (!timeChartType.trim().equals("")) {
                	for (int i = 0; i < stmList.size(); i++) {
                   	  ElementVO statement = (ElementVO) stmList.get(i);
                      if (replace.judge(statement)) {
                      	statement.setId("JFREECHARTSTATEMENT");
                      	invokeElment(statement);
                      	QueryParam row = (QueryParam) replace.getReh()
                        	.getParamHash().get(
                         	"_DB_RESULT_JFREECHARTSTATEMENT");
                      	if (row != null) {
                        	replace.getReh().getParamHash().remove(
                         		"_DB_RESULT_JFREECHARTSTATEMENT");
                      		String message = statement
                              .getAttributeValueReplaceNull("message");
                         		if (message.trim().equals("")) {
                            		message = "未知" + i;
                      		}
                      		if (timeChartType.equalsIgnoreCase("Year")) {
                        	   // Year rows hold the year in column 0 and the value in column 1.
                        	   s1 = new TimeSeries(message, org.jfree.data.time.Year.class);
                         		for (int j = 0; j < row.getAllNum(); j++) {
                            	  row.setCurrentRow(j);
                                  s1.add(new org.jfree.data.time.Year(Integer
                                  .parseInt(row.getString(0))), number
                                  .parse(row.getString(1)));
                         		}
                     		} else if (timeChartType.equalsIgnoreCase("Quarter")) {
                       			// Quarter, Month and Week rows hold the year in column 0, the
                       			// period number in column 1 and the value in column 2; the two
                       			// integers are passed in period, year order.
                       			s1 = new TimeSeries(message, org.jfree.data.time.Quarter.class);
                            	for (int j = 0; j < row.getAllNum(); j++) {
                            		row.setCurrentRow(j);
                            		s1.add(new org.jfree.data.time.Quarter(Integer
                               			.parseInt(row.getString(1)), Integer
                               			.parseInt(row.getString(0))), number
                              			.parse(row.getString(2)));
                            	}
                     		} else if (timeChartType.equalsIgnoreCase("Month")) {
                        		s1 = new TimeSeries(message, org.jfree.data.time.Month.class);
                            	for (int j = 0; j < row.getAllNum(); j++) {
                               		row.setCurrentRow(j);
                                 	s1.add(new org.jfree.data.time.Month(Integer
                                    	.parseInt(row.getString(1)), Integer
                                    	.parseInt(row.getString(0))), number
                                    	.parse(row.getString(2)));
                            	}
                     		} else if (timeChartType.equalsIgnoreCase("Week")) {
                         		s1 = new TimeSeries(message, org.jfree.data.time.Week.class);
                              	for (int j = 0; j < row.getAllNum(); j++) {
                                	row.setCurrentRow(j);
                                  	s1.add(new org.jfree.data.time.Week(Integer
                                     	.parseInt(row.getString(1)), Integer
                                     	.parseInt(row.getString(0))), number
                                     	.parse(row.getString(2)));
                      			}
                           	} else if (timeChartType.equalsIgnoreCase("Day")) {
                              	// Day, Hour, Minute and Second rows hold a timestamp in column 0,
                              	// read by parseYYYYMMDDHHMMSS and mapped to the period containing
                              	// it, with the value in column 1.
                              	s1 = new TimeSeries(message, org.jfree.data.time.Day.class);
                              	for (int j = 0; j < row.getAllNum(); j++) {
                                 	row.setCurrentRow(j);
                                  	s1.add(new org.jfree.data.time.Day(du.parseYYYYMMDDHHMMSS(row.getString(0))), number.parse(row.getString(1)));
                            	}
                        	} else if (timeChartType.equalsIgnoreCase("Hour")) {
                            	s1 = new TimeSeries(message, org.jfree.data.time.Hour.class);
                            	for (int j = 0; j < row.getAllNum(); j++) {
                                	row.setCurrentRow(j);
                                  	s1.add(new org.jfree.data.time.Hour(du.parseYYYYMMDDHHMMSS(row.getString(0))), number.parse(row.getString(1)));
                           		}
                     		} else if (timeChartType.equalsIgnoreCase("Minute")) {
                           		s1 = new TimeSeries(message, org.jfree.data.time.Minute.class);
                            	for (int j = 0; j < row.getAllNum(); j++) {
                              	  row.setCurrentRow(j);
                              	  s1.add(new org.jfree.data.time.Minute(du.parseYYYYMMDDHHMMSS(row.getString(0))), number.parse(row.getString(1)));
                            	}
                     		} else if (timeChartType.equalsIgnoreCase("Second")) {
                            	s1 = new TimeSeries(message, org.jfree.data.time.Second.class);
                            	for (int j = 0; j < row.getAllNum(); j++) {
                               	row.setCurrentRow(j);
                               	s1.add(new org.jfree.data.time.Second(du.parseYYYYMMDDHHMMSS(row.getString(0))), number.parse(row.getString(1)));
                            	}
                      		}
                      		// An unrecognized unit leaves s1 null, so no series is added though
                      		// the empty collection is still stored.
                      		if (s1 != null) {
                      			dataSet.addSeries(s1);
                      		}
               			}
                  	}
            	}
            	dataset = dataSet;
        	} else {
            	replace.getReh().getSQLV().add("时序图的类型没有指定");
            	debug("time chart type is null");
        	}
    	}
        // create reads dataset and jctType; a null dataset leaves chart null.
        create();
      	CheckData cd=new CheckData();
      	// The file name is a random identifier plus getCheckStr(4), so charts get different
      	// names.
      	String jpgFile=UUID.randomUUID().toString()+cd.getCheckStr(4)+".jpg";
      	// With jcpic false the chart is built but neither written nor referenced.
      	if (jcpic) {
      	outPic(SysConstants.PUBLIC_PATH+File.separator+SysConstants.DEFAULT_UPLOAD_PATH+File.separator+jpgFile);
      	// chart is null here when create built nothing or outPic failed to write the file, and
      	// then no img tag is stored.
      	if (chart != null) {
      	String tmp="<img border=0 with="+width+"  hegith="+height+" src="+replace.getReh().getReq().getContextPath()+"/"+SysConstants.DEFAULT_UPLOAD_PATH+"/"+jpgFile+">";
      	// The tag is stored in the param hash under the key from replace.getCurrentLM().
      	replace.getReh().getParamHash().put(replace.getCurrentLM(), tmp);
      	}
      	}
    	} catch (Exception e) {
      		// Any failure, such as a number that will not parse, is printed and leaves no img tag.
      		e.printStackTrace();
    	}
  	}
  	/**生成图形数据
  	*/
  	private void create() {

    	// Reset first so a failed or skipped build never leaves the previous chart in place.
    	chart = null;
    	if (dataset == null) {
       	return;
    	}
    	if (jctType.endsWith("pie")) {
       		// The three trailing flags request a legend and no tooltips or URLs; every chart kind
       		// is built with these.
       		chart = ChartFactory.createPieChart3D(title,
       		(DefaultPieDataset) dataset, true, false, false);
    	} else if (jctType.endsWith("bar")) {
       		chart = ChartFactory.createBarChart3D(title, xName,
       		yName, (DefaultCategoryDataset) dataset,
       		getPlotOrientation(), true, false, false);
  		} else if (jctType.endsWith("line")) {
       		// The line chart always uses vertical orientation; only the bar chart follows
       		// direction.
       		chart = ChartFactory.createXYLineChart(title, xName,
       		yName, (XYSeriesCollection) dataset,
       		PlotOrientation.VERTICAL, true, false, false);
  		} else if (jctType.endsWith("time")) {
       		chart = ChartFactory.createTimeSeriesChart(title, xName,
       		yName, (TimeSeriesCollection) dataset, true, false, false);
    	}
    	if (chart != null && !subTitle.equals("")) {
        	chart.addSubtitle(new TextTitle(subTitle));
    	}
   }

    /**输出jpg 图片
     */
    private void outPic(String fileName) {
      	if (chart == null) {
        	return;
      	}
      	FileOutputStream fos_jpg = null;
      	try {
        	fos_jpg = new FileOutputStream(fileName);
        	// Written at full JPEG quality, 1.0, at the configured width and height.
        	ChartUtilities.writeChartAsJPEG(fos_jpg, 1.0f, chart, width, height,
           	null);
      	} catch (FileNotFoundException e) {
          	new SysException(e).log();
          	// Clearing chart tells showChart not to add an img tag for a file that was not
          	// written.
          	chart = null;
      	} catch (IOException e) {
          	new SysException(e).log();
          	chart = null;
      	} finally {
         	try {
            	// fos_jpg is null if the stream could not be opened; the resulting exception is
            	// caught by the empty handler.
            	fos_jpg.close();
          	} catch (Exception e) {
         	}
       }
  	}

  
  	private PlotOrientation getPlotOrientation() {
    	// Only Y, in any case, gives vertical bars; the default X, an empty value or anything else
    	// gives horizontal.
    	if (direction.equalsIgnoreCase("Y")) {
        	return PlotOrientation.VERTICAL;
    	}
    	return PlotOrientation.HORIZONTAL;
  	}
}
