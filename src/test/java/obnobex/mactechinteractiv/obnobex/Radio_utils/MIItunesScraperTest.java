/*
 * Tests MIItunesScraper against a local ItunesSearchStub. lookUp points the static URI_BASE at the
 * stub, runs a musicTrack lookup and stops the server once get() returns. It then drains the main
 * looper so that posted work finishes before the covers are read.
 */
package obnobex.mactechinteractiv.obnobex.Radio_utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import itunes.ItunesSearchStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MIItunesScraperTest {

    private MIItunesScraper lookUp(String term) throws Exception {
        ItunesSearchStub service = new ItunesSearchStub();
        MIItunesScraper.URI_BASE = Uri.parse(service.searchUri());
        MIItunesScraper scraper = new MIItunesScraper(term, "musicTrack");
        scraper.get();
        service.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scraper.finishLoadCover);
        return scraper;
    }

    @Test
    public void loadsTheLargeCoverOfTheFirstResult() throws Exception {
        MIItunesScraper scraper = lookUp("Nina & The Tides Harbour Lights");
        // The stub draws art at the size named in the URL and lists only 100x100 URLs, so 600
        // shows that the scraper asked for a larger size.
        assertEquals(600, scraper.getiTunesLargeAlbumArt().getWidth());
        assertEquals(600, scraper.getiTunesLargeAlbumArt().getHeight());
        assertEquals(600, scraper.getiTunesBlurAlbumArt().getWidth());
        assertEquals(600, scraper.getiTunesBlurAlbumArt().getHeight());
        // Harbour Lights' blue: a term cut at the "&" would find the artist's first track, green
        int pixel = scraper.getiTunesLargeAlbumArt().getPixel(300, 300);
        // Harbour Lights is 1565C0, where blue 0xC0 (192) beats green 0x65 (101); Low Water's
        // 2E7D32 has green 0x7D (125) over blue 0x32 (50).
        assertTrue(Color.blue(pixel) > Color.green(pixel));
    }

    @Test
    public void noResultLeavesBothCoversEmpty() throws Exception {
        // No catalog entry contains "nobody", so the stub answers resultCount 0 with an empty
        // results array.
        MIItunesScraper scraper = lookUp("Nobody Knows This Song");
        assertNull(scraper.getiTunesLargeAlbumArt());
        assertNull(scraper.getiTunesBlurAlbumArt());
    }
}
