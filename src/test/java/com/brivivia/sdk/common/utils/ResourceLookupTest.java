/*
 * Checks that every resource the SDK's main code reads through ResourceLookup exists in the
 * packaged resources under Robolectric. The first test loads each nested class of ResourceLookup.
 * It then scans the Java sources for the fields they read and fails on any that hold 0 or null.
 * The second test asks by name for resources the code looks up with string literals. The third
 * walks the R$styleable class and checks that each index field points at the attr its name
 * promises. ResourceLookup.init is given the application before any test touches the nested
 * classes.
 */
package com.brivivia.sdk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * The packaged resources against what the code looks up through ResourceLookup and the committed
 * R class.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceLookupTest {

    /**
     * Simple names of ResourceLookup's nested classes, each loaded as ResourceLookup$Name; a name
     * that is not declared there makes Class.forName throw, and the test errors.
     */
    private static final String[] NESTED = {"Styleable", "Style", "StringRes", "Layout", "Id",
            "Drawable", "Color", "Attr", "Anim"};

    @Before
    public void setUp() {
        ResourceLookup.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void everyFieldTheCodeReadsFindsItsResource() throws Exception {
        for (String nested : NESTED) {
            // Loading runs every lookup of the class; Styleable fails here if a name is missing.
            Class.forName(ResourceLookup.class.getName() + "$" + nested);
        }
        // Keys are nested class names found by the source scan and values the field names read
        // through them; every key is loaded below as a nested class, so any ResourceLookup.X.y in
        // the sources must name a real nested class X.
        Map<String, TreeSet<String>> used = fieldsReadByCode();
        List<String> missing = new ArrayList<>();
        int checked = 0;
        for (Map.Entry<String, TreeSet<String>> entry : used.entrySet()) {
            Class<?> nested = Class.forName(ResourceLookup.class.getName() + "$" + entry.getKey());
            for (String name : entry.getValue()) {
                // getField finds only public fields, so a name the sources read that
                // ResourceLookup does not declare publicly throws NoSuchFieldException instead of
                // being added to the missing list.
                Object value = nested.getField(name).get(null);
                checked++;
                // Styleable fields are int arrays, so only null counts as missing for them; every
                // other field is an Integer id, and the test treats 0 as no resource found.
                if (value == null || (!"Styleable".equals(entry.getKey()) && (Integer) value == 0)) {
                    missing.add(entry.getKey() + "." + name);
                }
            }
        }
        // The lower bound keeps the check from passing with nothing checked when the scan finds
        // little, for instance when src/main/java does not resolve from the working directory.
        assertTrue("fields read by the code: " + checked, checked > 600);
        assertTrue("no resource for " + missing, missing.isEmpty());
    }

    @Test
    public void namesLookedUpByLiteralExist() {
        // FloatMenu, DeviceChannelUtils, SdkCommonUtils and com.bl.game.cudian.R ask by name.
        String[][] names = {{"ppx_layout_float_view", "layout"}, {"ppx_float_view_menu", "id"},
                {"ppx_float_view", "drawable"}, {"ppx_float_view_50", "drawable"},
                {"cd_float_button_logo", "drawable"}, {"cd_float_action_button_bg", "drawable"},
                {"btgo_channel", "raw"}, {"btgo_sc_flag", "raw"}, {"cd_super_ver", "raw"}};
        for (String[] name : names) {
            // getResourceId takes the name first, then the type; a result of 0 counts as not
            // packaged.
            assertTrue(name[1] + "/" + name[0], ResourceLookup.getResourceId(name[0], name[1]) != 0);
        }
    }

    @Test
    public void styleableArraysMatchThePackagedAttrs() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // Loaded by name because this R class belongs to the com.bl.mmasghazkb.cudian.cd package,
        // not to the SDK's.
        Class<?> styleable = Class.forName("com.bl.mmasghazkb.cudian.cd.R$styleable");
        Map<String, int[]> arrays = new TreeMap<>();
        // First pass collects every int[] styleable array by name, in a TreeMap so iteration order
        // is stable.
        for (Field field : styleable.getFields()) {
            if (field.getType() == int[].class) {
                arrays.put(field.getName(), (int[]) field.get(null));
            }
        }
        int checked = 0;
        for (Field field : styleable.getFields()) {
            // Second pass covers only the int index fields, which are named <array>_<attr>.
            if (field.getType() != int.class) {
                continue;
            }
            String array = null;
            for (String name : arrays.keySet()) {
                // Takes the longest array name that prefixes the field, because one array name can
                // start another: with arrays A and A_B, the field A_B_c belongs to A_B with attr
                // c, not to A with attr B_c.
                if (field.getName().startsWith(name + "_") && (array == null || name.length() > array.length())) {
                    array = name;
                }
            }
            assertNotNull(field.getName(), array);
            String attr = field.getName().substring(array.length() + 1);
            // The index field's value is a position in its array, and the entry there is the
            // attr's resource id.
            int id = arrays.get(array)[field.getInt(null)];
            assertEquals(field.getName(), "attr", resources.getResourceTypeName(id));
            // Fields named <array>_android_<x> index a platform attr, so the id must belong to the
            // android package and the entry name is compared without the prefix.
            if (attr.startsWith("android_")) {
                assertEquals(field.getName(), "android", resources.getResourcePackageName(id));
                attr = attr.substring("android_".length());
            }
            assertEquals(field.getName(), attr, resources.getResourceEntryName(id));
            checked++;
        }
        // The exact count pins how many index fields exist, so an added or lost attr fails here.
        assertEquals(44, checked);
        // ResourceLookup's own ppxGradient array must have as many entries as R's ppx_Gradient.
        assertEquals(arrays.get("ppx_Gradient").length, ResourceLookup.Styleable.ppxGradient.length);
    }

    /**
     * Nested class name to the fields that the main sources read, through ResourceLookup.X.y or
     * an imported nested class.
     */
    private static Map<String, TreeSet<String>> fieldsReadByCode() throws IOException {
        // TreeMap and TreeSet sort the results and drop a field read in several files down to one
        // entry.
        Map<String, TreeSet<String>> used = new TreeMap<>();
        Pattern qualified = Pattern.compile("ResourceLookup\\.(\\w+)\\.(\\w+)");
        // Catches imports of a nested class, after which the sources can read its fields without
        // the ResourceLookup prefix.
        Pattern imported = Pattern.compile("import com\\.brivivia\\.sdk\\.common\\.utils\\.ResourceLookup\\.(\\w+);");
        List<Path> files = new ArrayList<>();
        // The path is relative, so the test must run with the module directory as its working
        // directory.
        try (Stream<Path> walk = Files.walk(Paths.get("src/main/java"))) {
            // ResourceLookup.java itself is skipped so that its own declarations do not count as
            // reads.
            walk.filter(p -> p.toString().endsWith(".java") && !p.endsWith("ResourceLookup.java"))
                    .forEach(files::add);
        }
        for (Path file : files) {
            String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            Matcher m = qualified.matcher(text);
            while (m.find()) {
                used.computeIfAbsent(m.group(1), k -> new TreeSet<>()).add(m.group(2));
            }
            Matcher i = imported.matcher(text);
            while (i.find()) {
                // For each imported nested class, matches Name.field when not preceded by a word
                // character or a dot; with Id imported, Id.btn counts but UserId.btn and R.Id.btn
                // do not, and ResourceLookup.Id.btn was already counted by the first pattern.
                Matcher u = Pattern.compile("(?<![\\w.])" + i.group(1) + "\\.(\\w+)").matcher(text);
                while (u.find()) {
                    used.computeIfAbsent(i.group(1), k -> new TreeSet<>()).add(u.group(1));
                }
            }
        }
        return used;
    }
}
