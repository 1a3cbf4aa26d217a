package com.hp.vse.ui.glib.datamodel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 *  
 * The class is responsible to generate the next file name sequence
 */
public class FilenameSequence {    
    private static final String FILE_NAME = "filesequence.prop";
    private static final String PROP_NAME = "filesequence";
    public static final String GRAPH_FILENAME = "graphchart";
    
    /**
     * Method to get an appended file name with a
     * file sequence number.
     * @param fileDir the directory for the file (filesequence.prop) that stores the file sequence.
     * @return the new file name with a file sequence number.
     */
    public static String getNextFileSequence(String fileDir) {
        int nextSeq = 0;
        Properties prop = new Properties();
        try {
        	File topDir = new File(fileDir);
            if (!topDir.exists())
                topDir.mkdirs();            
            // A missing or unreadable file is ignored, so counting starts from the default "0" and
            // the first name is graphchart1.png.
            FileInputStream infile = new FileInputStream(new File(fileDir, FILE_NAME));
            prop.load(infile);
            infile.close();
            
        } catch (IOException e) {
            
        }
        String curSeq = prop.getProperty(PROP_NAME, "0");
        Integer curSeqInt = new Integer(curSeq);
        // Wraps at 1000: a stored 999 gives 0, so names cycle from graphchart0.png to
        // graphchart999.png and then repeat.
        nextSeq = (curSeqInt.intValue() + 1) % 1000;
        String nextSeqStr = "" + nextSeq;
        
        prop.put(PROP_NAME, nextSeqStr);
        // A failed write is ignored and the name is still returned, so the next call can hand out
        // the same number.
        try {
            FileOutputStream outfile = new FileOutputStream(new File(fileDir, FILE_NAME));
            prop.store(outfile, null);            
            outfile.close();
            
        } catch (IOException e) {
            
        }        
        return GRAPH_FILENAME+ nextSeqStr+".png";
    }
    
}
