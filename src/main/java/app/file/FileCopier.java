/*
 * Copies a file byte by byte, XOR-ing each byte with 0x99, so running the copy again on the result
 * restores the original bytes.
 */
package app.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCopier {

    // 逐字节异或 0x99 写入目标文件
    public static void copy(File from, File to) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            int c;
            // read returns -1 at end of file and 0 to 255 otherwise. Each byte is XORed before
            // writing; for example, 0x41 becomes 0xD8.
            while ((c = in.read()) > -1) {
                out.write(0x99 ^ c);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Output is flushed and closed before input, each step in its own try, so a failure in
            // one step does not skip the others.
            if (out!=null){
                try {
                    out.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out!=null){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in!=null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
