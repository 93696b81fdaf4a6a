/*
 * Parses the bundled point_record XML resource into Level objects, one for each record element.
 * Each level gets five points read from the point_found_N, point_x_N and point_y_N attributes.
 * Flags are read as integers and count as true when greater than zero. The open state does not
 * come from the XML: levels numbered 1 to 5 start open and all later ones start locked. A parsing
 * error ends the loop early, and the levels read before the failure are returned.
 */
package com.game.difference.image.find.data.task;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.game.difference.image.find.data.db.LevelDao;
import com.game.difference.image.find.data.model.Level;
import com.game.difference.image.find.data.model.Point2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import spot.the.difference.game.R;

public class LevelXmlReader {

    private List<Level> levels;
    private LevelDao dao;
    private Context context;

    public LevelXmlReader(Context context) {
        this.context = context;
        dao = LevelDao.getInstance(this.context);
        levels = new ArrayList<Level>();
    }

    /**
     * Results are appended to the field list, so a second call on the same reader returns the
     * first call's levels again, followed by new copies.
     */
    public List<Level> readLevels() {
        XmlResourceParser parser = context.getResources().getXml(R.xml.point_record);
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT){
                if(eventType == XmlPullParser.START_TAG){
                    if (parser.getName().equals("record")) {
                        // A missing attribute passes null to parseInt, which throws
                        // NumberFormatException. The Throwable catch below absorbs it, so the
                        // partial list is returned.
                        int levelNumber = Integer.parseInt(parser.getAttributeValue(null, "level_number"));
                        int complete = Integer.parseInt(parser.getAttributeValue(null, "level_complete"));
                        boolean levelComplete = complete > 0;
                        int open = Integer.parseInt(parser.getAttributeValue(null, "level_open"));

                        Point2[] points = new Point2[5];

                        for (int i = 0; i < 5; i++) {
                            Point2 point = new Point2();

                            int pointFound = Integer.parseInt(parser.getAttributeValue(null, "point_found_" + (i + 1)));
                            int pointX = Integer.parseInt(parser.getAttributeValue(null, "point_x_" + (i + 1)));
                            int pointY = Integer.parseInt(parser.getAttributeValue(null, "point_y_" + (i + 1)));

                            point.setFound(pointFound > 0);
                            point.setX(pointX);
                            point.setY(pointY);

                            points[i] = point;
                        }

                        Level level = new Level();

                        level.setNumber(levelNumber);
                        level.setComplete(levelComplete);
                        level.setPoints(points);
                        if (levelNumber <= 5) level.setOpen(true); // Открыть первые 5 уровней
                        else level.setOpen(false);

                        levels.add(level);
                    }
                }
                // next runs for every event, not just start tags, so the loop walks the whole
                // document until END_DOCUMENT.
                parser.next();

                eventType = parser.getEventType();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();

            Log.d(PopulateDbTask.class.getSimpleName(), "************************* XmlPullParserException");
        } catch (Throwable e) {
            // Прочие ошибки разбора не прерывают загрузку
        }
        parser.close();

        return levels;
    }

}
