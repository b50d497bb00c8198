/*
 * Translates between Minecraft color names and AWT colors. init must run first, because the table
 * is only filled there. translateMCColorToColor is a direct name lookup that returns null for
 * unknown names. getClosestMinecraftColorFromColor scans every entry with a weighted RGB distance
 * and maps the winning color back to a formatting code.
 */
package com.syrerel.serverutils;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.text.TextFormatting;

public class Utils {

    public static void init(){
        addColors();
    }

    private static void addColors(){
        colorMap.put("dark_red", new Color(190, 0, 0));
        colorMap.put("red", Color.RED);
        colorMap.put("gold", new Color(217, 163, 52));
        colorMap.put("yellow", Color.YELLOW);
        colorMap.put("dark_green", new Color(0, 190, 0));
        colorMap.put("green", Color.GREEN);
        colorMap.put("aqua", Color.CYAN);
        colorMap.put("dark_aqua", new Color(0, 190, 190));
        colorMap.put("dark_blue", Color.BLUE);
        colorMap.put("blue", new Color(63, 63, 254));
        colorMap.put("light_purple", Color.MAGENTA);
        colorMap.put("dark_purple", new Color(190, 0, 190));
        colorMap.put("white", Color.WHITE);
        colorMap.put("gray", Color.GRAY);
        colorMap.put("dark_gray", Color.DARK_GRAY);
        colorMap.put("black", Color.BLACK);
    }

    /**
     * Keys are lower-case Minecraft color names; upper-cased, they give the TextFormatting names,
     * such as "dark_red" giving "DARK_RED". Each key holds a distinct color, so the reverse lookup
     * below is unambiguous.
     */
    private static Map<String, Color> colorMap = new HashMap<>();

    public static Color translateMCColorToColor(String friendlyName){
        return colorMap.get(friendlyName);
    }

    public static TextFormatting getClosestMinecraftColorFromColor(Color color){
        Color nearestColor = null;
        // The starting value is far above the largest possible distance, about 765, so the first
        // entry always becomes the candidate. A later entry replaces it only when it is strictly
        // closer.
        double nearestDistance = Integer.MAX_VALUE;
        for(Color c : colorMap.values()){
            double temp = colorDistance(c, color);
            if(nearestDistance > temp){
                nearestColor = c;
                nearestDistance = temp;
            }
        }
        // An empty table, as before init runs, leaves nearestColor null and the method returns
        // WHITE.
        if(nearestColor != null){
            for(String s : colorMap.keySet()){
                if(colorMap.get(s).equals(nearestColor)){
                    return TextFormatting.func_96300_b(s.toUpperCase());
                }
            }
        }
        return TextFormatting.WHITE;
    }

    /**
     * A red-mean weighted RGB distance in which green counts most and the red and blue weights
     * shift with the mean red. For white against black: the mean red is 127, each channel
     * difference is 255, and the terms are 162308 + 260100 + 162562 = 584970, giving a distance of
     * about 764.8. Identical colors give 0.
     */
    public static double colorDistance(Color c1, Color c2)
    {
        int red1 = c1.getRed();
        int red2 = c2.getRed();
        int rmean = (red1 + red2) >> 1;
        int r = red1 - red2;
        int g = c1.getGreen() - c2.getGreen();
        int b = c1.getBlue() - c2.getBlue();
        return Math.sqrt((((512+rmean)*r*r)>>8) + 4*g*g + (((767-rmean)*b*b)>>8));
    }
}
