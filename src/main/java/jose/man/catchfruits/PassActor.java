/*
 * Draws a button or banner image loaded from imagenes/botones by name, and the name also decides
 * how it slides each frame. congratulations, lose and fin fall to y 290, menu moves right to x
 * 300, and next and retry move left to x 510. Other names stay where they are placed.
 */
package jose.man.catchfruits;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class PassActor extends Actor{
private Juego game;
private Texture objetoTexture;
private TextureRegion objeto;
private String tipo;

public PassActor(Juego game,String nombre){
	this.game=game;
	objetoTexture=this.game.assets.manager.get("imagenes/botones/"+nombre+".png");
	objeto=new TextureRegion(objetoTexture);
	setSize(objeto.getRegionWidth(),objeto.getRegionHeight());
	tipo=nombre;//el tipo de botón decide la animación
}
@Override
public void act(float delta) {
	if(!tipo.equals("congratulations") && !tipo.equals("lose") && !tipo.equals("fin")){
		if(tipo.equals("menu")){//animación del botón
			// Moves at 300 pixels per second. Starting from -200, it stops after about 1.7 s and
			// may pass 300 by one frame's step.
			if(getX()<300){translate(300*delta, 0);}else{translate(0,0);}
		}else
			if(tipo.equals("next") || tipo.equals("retry")){
				if(getX()>510){translate(-300*delta, 0);}else{translate(0,0);}
			}
	}else{
		if(getY()>290){translate(0,-200*delta);}else{translate(0,0);}
	}
}
public void draw(SpriteBatch batch, float parentAlpha) {
	batch.draw(objeto,getX(),getY(),
			   getOriginX(),getOriginY(),
			   getWidth(),getHeight(),
			   getScaleX(),getScaleY(),
			   getRotation());
}



}
