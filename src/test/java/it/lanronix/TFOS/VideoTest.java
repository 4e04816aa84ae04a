/*
 * Robolectric tests for the videos grid and the player. The menu's video button opens a 15-tile
 * grid whose image and caption come from the activity's fileName and videoName arrays. Tapping a
 * tile passes a VIDEONAME extra to VideoActivity, which must play the matching raw resource.
 */
package it.lanronix.TFOS;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

/** The videos grid and the player. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	@Test
	public void laGrigliaMostraQuindiciVideoELaBarra() throws Exception {
		SecondActivity menu = PagineTest.avvia(SecondActivity.class, new Intent());
		VideosActivity videos = (VideosActivity) PagineTest.avvia(AvvioTest.clicca(menu, R.id.Button04));
		GridView grid = (GridView) videos.findViewById(R.id.grid);
		assertEquals(15, grid.getAdapter().getCount());
		for (int i = 0; i < 15; i++) {
			View tile = grid.getAdapter().getView(i, null, grid);
			ImageView immagine = (ImageView) tile.findViewById(R.id.grid_item_image);
			// Looks up the drawable id by name through reflection. A fileName with no drawable of
			// that name throws and fails the test.
			int disegno = R.drawable.class.getField(videos.fileName[i]).getInt(null);
			assertEquals(disegno, shadowOf(immagine.getDrawable()).getCreatedFromResId());
			assertEquals(videos.videoName[i], ((TextView) tile.findViewById(R.id.grid_item_text)).getText().toString());
		}
		PagineTest.barraInBasso(videos, "http://www.society.example/blog/?feed=rss2");
	}

	@Test
	public void ilLettoreSuonaIlVideoToccato() throws Exception {
		VideosActivity videos = PagineTest.avvia(VideosActivity.class, new Intent());
		shadowOf((GridView) videos.findViewById(R.id.grid)).performItemClick(3);
		Intent intent = shadowOf(videos).getNextStartedActivity();
		assertEquals("imaginationtranslatesvision", intent.getStringExtra("VIDEONAME"));
		VideoActivity lettore = (VideoActivity) PagineTest.avvia(intent);
		VideoView video = (VideoView) lettore.findViewById(R.id.videoview);
		assertEquals("android.resource://it.lanronix.TFOS/" + R.raw.imaginationtranslatesvision,
				shadowOf(video).getVideoURIString());
		// START shows that the player began playing the video, not just loading it.
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		// Opening and closing the raw resource proves it exists, because a missing one throws.
		lettore.getResources().openRawResource(R.raw.imaginationtranslatesvision).close();
	}
}
