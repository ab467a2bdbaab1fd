/*
 * Checks Base64Utils' zip helpers on two photos written to disk, one with a name and one without.
 * The title notice must join entry names with commas. The Base64 zip must decode to entries in
 * photo order whose bytes match the files. An empty photo list must zip to an empty string.
 */
package com.selvabex.app.album;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.selvabex.final_tag.Base64Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class Base64UtilsZipTest {

    /** Named photos go in under their names, unnamed ones under their file's name; the title lists the entries. */
    @Test
    public void zipRoundTripsNamesAndBytes() throws Exception {
        File dir = Files.createTempDirectory("zip").toFile();
        byte[][] bytes = {{1, 2, 3}, "second picture".getBytes()};
        List<Photo> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File f = new File(dir, "IMG_" + i + ".jpg");
            Files.write(f.toPath(), bytes[i]);
            // Only the first photo gets a name, so the second falls back to its file name,
            // IMG_1.jpg.
            photos.add(new Photo(f.getPath(), i == 0 ? "16000001.jpg" : null));
        }

        assertEquals("16000001.jpg,IMG_1.jpg", Base64Utils.getZipTitleNotice(photos));
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(
                Base64.getDecoder().decode(Base64Utils.filesToZipBase64Notice(photos))));
        List<String> names = new ArrayList<>();
        // Reading entries in order ties each one to bytes[names.size()], so the zip must keep the
        // photo order.
        for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            zip.transferTo(out);
            assertArrayEquals(bytes[names.size()], out.toByteArray());
            names.add(e.getName());
        }
        // The notice must list exactly the entry names, in the same order.
        assertEquals(String.join(",", names), Base64Utils.getZipTitleNotice(photos));
        assertEquals(2, names.size());
        // This empty-list check uses getZipBase64Str, a different method from the notice variant
        // used above.
        assertEquals("", Base64Utils.getZipBase64Str(new ArrayList<Photo>()));
    }
}
