/*
 * Static helpers for string tables indexed [field][record]: the inner length is the record count.
 * They split records into chunks, cut out one page with its paging figures, prepend a row of
 * alternating style names, and swap chosen values in one row.
 */
package com.ixtaRel.framework.database;

import com.galvivan.framework.util.Debug;

public class DBResultTreat
{
  private static final String CLASSPATH="com.ixtaRel.framework.database.DBResultTreat";
  private final static String designer = "devteam";

  //change two-dimension StringArray to three-dimension String
    public static String[][][] twoToThreeDimension(String[][] arr,int row)
    {
      if( arr == null ) return null;
      int len=arr.length;
      // Needs at least one field row; the record count is taken from the first row.
      int length = arr[0].length;
      int line= length/row;
      // Rounds the chunk count up. For 7 records and row 3: 7/3 is 2, 7 is not 6, so there are 3
      // chunks.
      if(length!=line*row) line++;
      String result[][][] = new String[len][line][row];
      for( int i=0; i<len; i++ )
      for(int j=0;j<row;j++)//such as pagesize=6
        {
          for(int k=0;k<line;k++)
          {
             // Pads slots past the last record with "". For 7 records, k=2 and j=1 gives 2+6=8 >
             // 7, so "". k=2 and j=0 gives 7, so arr[i][6].
             if(j+1+k*row>length)
               {
                  result[i][k][j]="";
               }
               else
               {
                  result[i][k][j]=arr[i][k*row+j];
               }
          }
        }
      return result;
    }

 //get one page of a two-dimension String array, page info is returned in arr2
    public static String[][] getStringArray(int page,int line,String[][] arr1,Integer[] arr2)
    {
        // arr2 must have at least five slots. On null input all five are set to 0.
        if( arr1 == null )
        {
          for( int i=0; i<5; i++ )
          arr2[i] = new Integer( 0 );
          return null;
        }
        int length = arr1[0].length;

        //calculate the page
        int maxpage = length / line;
        // Rounds the page count up. 23 records at 10 per page gives 3 pages. line must be
        // positive, or the division fails.
        if( length > maxpage * line ) maxpage++;

        // An out-of-range page falls back to page 1 rather than failing.
        if( page > maxpage || page < 1 ) page = 1; //the default is first page

        int len = 0;
        // Only the last page can be short. For 23 records, page 3 holds 23-20=3 records.
        if( length - (page-1)*line < line )
        len = length - (page-1)*line;
        else len = line;
        //5 return the value
        arr2[0] = new Integer( page );
        // Continuing the example, arr2 becomes {3, 3, 21, 23, 23}: page, page count, first and
        // last record (1-based) and total.
        arr2[1] = new Integer( maxpage );
        arr2[2] = new Integer( (page-1)* line + 1 );
        arr2[3] = new Integer( Math.min(page*line,arr1[0].length) );
        arr2[4] = new Integer( arr1[0].length );

        String[][] result = new String[arr1.length][len];
        for( int i=0; i<arr1.length; i++ )
        for(int j=0;j<len;j++)
        {
           result[i][j] = arr1[i][(page-1)*line+j];
        }

        return result;
    }

  public static String[][] getStringArray(int page,int line,String[][] arr1,Integer[] arr2,boolean linecolor )
  {
    String[][] arr = getStringArray( page,line,arr1,arr2 );
    if( arr == null ) return null;
    if(!linecolor) return arr;
    int len=arr.length;
    int length = arr[0].length;
    String result[][] = new String[len+1][length];
    //the first is line color
    for(int i=0;i<length;i++)
    {
      // Even record positions get "TableSingleLine" and odd ones "TableDoubleLine". The style row
      // becomes row 0 and the data shifts down by one.
      result[0][i] = i%2==0 ? "TableSingleLine" : "TableDoubleLine";
      for( int j=0; j<len; j++ )
      result[j+1][i]=arr[j][i];
    }
    return result;
  }

  public static String[][] getStringArray(String page,int line,String[][] arr1,Integer[] arr2,boolean linecolor )
  {
    // A null or non-numeric page string becomes page 1 through sToi's default.
    return getStringArray( sToi(page,1) ,line,arr1,arr2,linecolor );
  }

  //add line color to two-dimension String
    public static String[][] addLineColor(String[][] arr1)
    {
      if( arr1 == null )
      {
        return null;
      }
      int len=arr1.length;
      int length = arr1[0].length;
      String result[][] = new String[len+1][length];
      //the first is line color
      for(int i=0;i<length;i++)
      {
        result[0][i] = i%2==0 ? "TableSingleLine" : "TableDoubleLine";
        for( int j=0; j<len; j++ )
        result[j+1][i]=arr1[j][i];
      }
      return result;
    }

  //String change to float
  private static float sTof(String s)
  {
    // Null or unparsable input yields 0.
    float i = 0;
    if( s == null ) return i;
    try {
      i = Float.valueOf(s).floatValue();
    }
    catch (NumberFormatException e) {
    }
    return i;
  }

  //String change to int
  private static int sToi(String s, int i)
  {
    // Returns the caller's default i when s is null or not an integer.
    if( s == null ) return i;
    try {
      i = Integer.parseInt(s);
    }
    catch (NumberFormatException e)
    {
    }
    return i;
  }

  //替换数组某行的字段
  //{{'b','f','d','x'},{'a','r','c','b'},{'t','r','e','s'},{'r','a','g','h'}}
    public static String[][] replaceAttribute(String[][] arrInfo, int line, String[] oldarr, String[] newarr)
    {
        if(arrInfo == null)
        {
            Debug.println("给出的字符串数组为空");
            return null;
        }
        int col = arrInfo[0].length;
        int raw = arrInfo.length;
        String[][] returnValue = new String[raw][col];

        for(int i=0; i<raw; i++)//替换得到的二维数组
        {
          // Only row line is searched. Every value is trimmed, and a matching value is replaced by
          // newarr at the same index. The first match in oldarr wins, and the replacement is
          // stored without trimming.
          if(line == i)
          {
            for(int j=0; j<col ; j++)//循环横向每个字段
            {
              String field = arrInfo[i][j].trim();
              returnValue[i][j] = field;
              for(int l=0; l<oldarr.length; l++)
              if( field.equals(oldarr[l]) )
              {
                 returnValue[line][j] = newarr[l];//替换那一行那一列
                 break;
              }
            }
          }
          else
          for(int j=0; j<col ; j++)//循环横向每个字段
            returnValue[i][j] = arrInfo[i][j].trim();
        }
        return returnValue;
    }
}
