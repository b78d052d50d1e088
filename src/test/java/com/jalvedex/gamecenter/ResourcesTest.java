/*
 * Checks the app's resources in two ways. Every file in the layout directory must inflate under
 * Robolectric into a fresh parent. Every ten-digit decimal literal beginning with 21 in the main
 * Java sources must be an id listed in public.xml, and each of those entries must equal its
 * generated R field. Both tests read files by paths relative to the working directory. Both
 * collect failures into a list before asserting, so one run reports all of them.
 */
package com.jalvedex.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/** The app's resources: its layouts inflate, and the ids the code names by number are pinned. */
public class ResourcesTest extends AppTestBase
{
    @Test
    public void everyLayoutInflates() throws Exception
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The path is relative to the working directory; a missing directory gives null, and the
        // test then fails at the length check.
        File[] files = new File("src/main/res/layout").listFiles();
        assertTrue(files.length > 0);
        List<String> failed = new ArrayList<String>();
        for (File file : files) {
            // The file name without .xml is the R.layout field name looked up by reflection, so a
            // file with no matching field also lands in the failed list.
            String name = file.getName().replaceFirst("\\.xml$", "");
            try {
                // Attached to a parent, as a <merge> layout needs.
                FrameLayout parent = new FrameLayout(activity);
                inflater.inflate(R.layout.class.getField(name).getInt(null), parent, true);
                assertTrue(parent.getChildCount() > 0);
            } catch (Throwable e) {
                failed.add(name + ": " + e);
            }
        }
        // Comparing with an empty list prints every failing layout and its exception in one
        // message.
        assertEquals("layouts that fail to inflate", new ArrayList<String>(), failed);
    }

    @Test
    public void numericIdsInTheCodeAreThePinnedResources() throws Exception
    {
        Map<Integer, String> pinned = new HashMap<Integer, String>();
        NodeList entries = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/res/values/public.xml")).getElementsByTagName("public");
        for (int i = 0; i < entries.getLength(); i++) {
            Element entry = (Element) entries.item(i);
            // Integer.decode accepts a 0x-prefixed hexadecimal id as well as a decimal one.
            int id = Integer.decode(entry.getAttribute("id"));
            // Resolves the nested R class named by the entry's type, such as R$id for type id,
            // then the field named by the entry's name; a missing class or field throws and fails
            // the test.
            Field field = Class.forName(R.class.getName() + "$" + entry.getAttribute("type")).getField(entry.getAttribute("name"));
            assertEquals(entry.getAttribute("type") + "/" + entry.getAttribute("name"), id, field.getInt(null));
            pinned.put(id, entry.getAttribute("type") + "/" + entry.getAttribute("name"));
        }
        // Every decimal resource id literal in the code is one of the pinned ids.
        Pattern literal = Pattern.compile("\\b21[0-9]{8}\\b");
        List<String> unpinned = new ArrayList<String>();
        int found = 0;
        try (Stream<Path> sources = Files.walk(Paths.get("src/main/java"))) {
            // Casting to Iterable lets the stream be walked with for-each, so the IOException from
            // readAllBytes propagates out of the test method.
            for (Path source : (Iterable<Path>) sources.filter(p -> p.toString().endsWith(".java"))::iterator) {
                Matcher m = literal.matcher(new String(Files.readAllBytes(source), StandardCharsets.UTF_8));
                while (m.find()) {
                    found++;
                    if (!pinned.containsKey(Integer.valueOf(m.group()))) unpinned.add(source.getFileName() + ": " + m.group());
                }
            }
        }
        // Guards against a scan that finds nothing, for example when the source path resolves
        // elsewhere, which would leave unpinned empty and let the test pass.
        assertTrue(found > 200);
        assertEquals(new ArrayList<String>(), unpinned);
    }
}
