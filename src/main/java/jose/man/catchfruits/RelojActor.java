/*
 * Turns a count of whole seconds in puntuacion, which other code lowers, into minutes and seconds;
 * act recomputes them every frame and draw prints them as "Time: m:ss".
 */
package jose.man.catchfruits;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class RelojActor extends Actor {
	public BitmapFont font;
	
	public int puntuacion;
	private int min;
	private int seg;
	
	public RelojActor(BitmapFont font, int puntuacion){
		this.font=font;
		this.puntuacion=puntuacion;
		calcularMin();
		// setScale changes the font object passed in, so every other actor drawing with the same
		// font is stretched as well.
		font.setScale(2f,1f);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Seconds under ten get a leading zero, so 65 seconds prints "Time: 1:05".
		if(seg>=10){
			font.draw(batch, "Time: "+min+":"+seg+"",getX(),getY());
		}else{
			font.draw(batch, "Time: "+min+":0"+seg+"",getX(),getY());
		}
	}
	
	
	public void calcularMin(){
		// Integer division gives the minutes and each case subtracts them back out: 125 gives min
		// 2 and seg 5. Only minutes 0 to 10 have a case, so 660 or more leaves seg unchanged.
		switch (min=puntuacion/60) {
			case 0:
				seg=puntuacion;
				break;
			case 1:
				seg=puntuacion-60;
				break;
			case 2:
				seg=puntuacion-120;
				break;
			case 3:
				seg=puntuacion-180;
				break;
			case 4:
				seg=puntuacion-240;
				break;
			case 5:
				seg=puntuacion-300;
				break;
			case 6:
				seg=puntuacion-360;
				break;
			case 7:
				seg=puntuacion-420;
				break;
			case 8:
				seg=puntuacion-480;
				break;
			case 9:
				seg=puntuacion-540;
				break;
			case 10:
				seg=puntuacion-600;
				break;
	
		}
		
	}
	
	@Override
	public void act(float delta) {
		calcularMin();
		
	}
	

}
