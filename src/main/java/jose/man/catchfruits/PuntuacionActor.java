/*
 * Draws a text label followed by a public integer that callers change directly, used for target
 * counts, fouls and the clock.
 */
package jose.man.catchfruits;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class PuntuacionActor extends Actor {
	public BitmapFont font;
	public int  puntuacion;
	public String frase;
	
	public PuntuacionActor(BitmapFont font, String texto,int numero) {
		this.font=font;
		puntuacion=numero;
		frase=texto;
		font.setScale(2,1);
		}
	public void draw(SpriteBatch batch, float parentAlpha) {
		font.draw(batch, frase+puntuacion, getX(), getY());
	}
}
