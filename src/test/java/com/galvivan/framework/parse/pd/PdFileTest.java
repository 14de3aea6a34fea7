package com.galvivan.framework.parse.pd;

import static org.junit.Assert.assertEquals;

import com.galvivan.framework.util.BosConstants;
import com.galvivan.padp.model.FieldVO;
import com.galvivan.padp.model.TableVO;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;

/**
 * A PowerDesigner model is read into table definitions (name, columns, primary key,
 * mandatory, type and length), as the designer's PDM upload does.
 */
public class PdFileTest {

	@Test
	public void parsesTablesColumnsAndKey() throws Exception {
		String pdm = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<?PowerDesigner AppLocale=\"UTF16\" version=\"15.1.0 2872\"?>\n"
				+ "<Model xmlns:a=\"attribute\" xmlns:c=\"collection\" xmlns:o=\"object\">\n"
				+ "<o:RootObject Id=\"o1\"><c:Children><o:Model Id=\"o2\"><c:Tables>\n"
				+ "<o:Table Id=\"o3\"><a:Name>Goods</a:Name><a:Code>goods</a:Code>\n"
				+ "<c:Columns>\n"
				+ "<o:Column Id=\"o4\"><a:Name>Goods id</a:Name><a:Code>goods_id</a:Code><a:DataType>numeric(18)</a:DataType><a:Length>18</a:Length><a:Mandatory>1</a:Mandatory></o:Column>\n"
				+ "<o:Column Id=\"o5\"><a:Name>Title</a:Name><a:Code>title</a:Code><a:DataType>varchar(100)</a:DataType><a:Length>100</a:Length></o:Column>\n"
				+ "</c:Columns>\n"
				+ "<c:Keys><o:Key Id=\"o6\"><a:Name>Key_1</a:Name><c:Key.Columns><o:Column Ref=\"o4\"/></c:Key.Columns></o:Key></c:Keys>\n"
				+ "<c:PrimaryKey><o:Key Ref=\"o6\"/></c:PrimaryKey>\n"
				+ "</o:Table>\n"
				+ "</c:Tables></o:Model></c:Children></o:RootObject></Model>\n";
		File file = File.createTempFile("model", ".pdm");
		FileOutputStream out = new FileOutputStream(file);
		out.write(pdm.getBytes("UTF-8"));
		out.close();
		boolean runTime = BosConstants.runTimeMode;
		BosConstants.runTimeMode = true; // no debug copy of the model outside the test folder
		ArrayList tables = new ArrayList();
		try {
			assertEquals("成功", new PdFile().parse(file, tables));
		} finally {
			BosConstants.runTimeMode = runTime;
		}

		assertEquals(1, tables.size());
		TableVO table = (TableVO) tables.get(0);
		assertEquals("GOODS", table.getName());
		FieldVO id = (FieldVO) table.getFieldList().get(0);
		FieldVO title = (FieldVO) table.getFieldList().get(1);
		assertEquals("GOODS_ID", id.getName());
		assertEquals("1", id.getIskey());
		assertEquals("0", id.getIsnull());
		assertEquals("NUMERIC", id.getDbtype());
		assertEquals("TITLE", title.getName());
		assertEquals("0", title.getIskey());
		assertEquals("100", title.getDblen());
	}
}
