/*
 * Renders a template file with a TmpltHash of values into an output file, using HtmlGenerator.
 * Output is first parsed into a temporary file and moved over the target only after parse
 * succeeds, so a failed parse leaves an existing target untouched. Any exception, including one
 * from the move, is logged through SysException and not thrown to the caller.
 */
package com.ixtaRel.framework.assemble;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.http.TmpltHash;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * 通过模板输出Word文档
 */
@Deprecated
public class WordUtil {
    public void generatorWordFile(TmpltHash map, String tmplt, String outfilename){
        Debug.println("-----------------开始创建doc文档 模板="+tmplt+"--------输出="+outfilename+"-----------");
        try{
            // A null map becomes an empty TmpltHash so the template is still rendered.
            if (map==null)
            {
                Debug.println("---------TempletHash is null-------------------------");
                map =new TmpltHash();
            }
            File in = new File(tmplt);

            ResponseGenerator rg = new HtmlGenerator();
            rg.setFilebase(in.getPath());

            rg.setMap(map);

            // The temporary path is user.dir, then temp plus the value from getCheckNum(4).
            File tmpFile=new File(System.getProperty("user.dir")+File.separator+"temp"+new CheckData().getCheckNum(4));

            rg.setOutput(tmpFile.getPath());
            try{
                rg.parse();
            }catch(Exception e){
                rg.closeWriter();
                tmpFile.delete();
                throw e;
            }
            // closeWriter runs before the move so the temporary file is complete when it replaces
            // the target.
            rg.closeWriter();
            // REPLACE_EXISTING overwrites any file already at outfilename.
            Files.move(tmpFile.toPath(), Paths.get(outfilename), StandardCopyOption.REPLACE_EXISTING);
            // After a successful move this path no longer exists, so the delete does nothing.
            tmpFile.delete();
        }catch(Exception e){
            new SysException(e).log();
        }
    }

    public static void main(String[] args) throws Exception {
       new WordUtil();
       TempletHash map=new TempletHash();
       map.put("company","\u591a\u5e45\u7f29\u77ed\u65af\u591a\u592b\u51b3\u6b7b\u961f\u53d1\u96a7\u9053\u5c40\u6276\u7ee5\u5927\u53d1\u96a7\u9053\u5c40\u6276\u7ee5\u5927\u6276\u7ee5\u5927\u519b\u670d\u65af\u591a\u592b\u6492\u5927\u6276\u7ee5\u5927\u53d1\u4ef6\u65af\u591a\u592b\u51b3\u6b7b\u961f\u6276\u7ee5\u5927\u53d1\u65af\u591a\u592b\u51b3\u6b7b\u961f\u591a\u5e45\u7f29\u77ed\u53d1");
    }
}
