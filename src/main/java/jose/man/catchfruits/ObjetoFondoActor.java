/*
 * Scrolls a background actor leftward at a fixed speed and wraps it back once it leaves the
 * screen. The constructor chooses by name: six names build a looping frame animation from numbered
 * textures, and any other name loads one static texture from imagenes/fondos. act() moves the
 * actor by velocidad units per second and applies the wrap. draw() advances the animation clock
 * and draws either the current frame or the static region, using the actor's position, origin,
 * size, scale and rotation. setObjetoTexture and setVelocidad let callers swap the static image or
 * the speed later.
 */
package jose.man.catchfruits;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ObjetoFondoActor extends Actor{
	/**
	 * Horizontal speed in stage units per second; act() subtracts velocidad*delta from x, so
	 * positive values scroll left.
	 */
	public int velocidad;
	/**
	 * Selects the constructor branch, the draw branch and the wrap rule in act(), so the
	 * animated-name checks in the constructor and in draw() must stay the same.
	 */
	private String nombre;
	private TextureRegion astroFrame;
	/**
	 * Seconds of animation elapsed, fed by Gdx.graphics.getDeltaTime() in draw() rather than by
	 * the delta passed to act().
	 */
	private float stateTime;
	/**
	 * Built only for the six animated names; null for static actors.
	 */
	public  Animation arb;
	private Juego game;
	private TextureRegion[] astro;
	/**
	 * Set only for static names or by setObjetoTexture; null for animated actors until then.
	 */
	private Texture objetoTexture;
	private TextureRegion objeto;
	public ObjetoFondoActor(Juego g,String n,int v) {
	this.velocidad=v;
	this.nombre=n;
	this.game=g;
	// Each animated branch sets frame time and drawn size; arbol has 4 frames at 0.4 s, one cycle
	// every 1.6 s, drawn at 128x128 whatever the texture's pixel size.
	if(n.equals("arbol")){
			astro = getSpritesArbol();
			arb = new Animation(0.4f,astro);
			stateTime=0f;
			astroFrame=astro[0];
			setSize(128, 128);
	}else if(n.equals("sol")){
			astro = getSpritesSol();
			arb = new Animation(0.6f,astro);
			stateTime=0f;
			astroFrame=astro[0];
			setSize(256, 256);
	}else if(n.equals("ocaso")){
			astro = getSpritesOcaso();
			arb = new Animation(0.6f,astro);
			stateTime=0f;
			astroFrame=astro[0];
			setSize(256, 128);
	}else if(n.equals("luna")){
			astro = getSpritesLuna();
			arb = new Animation(0.6f,astro);
			stateTime=0f;
			astroFrame=astro[0];
			setSize(128, 128);
	}else if(n.equals("solluna")){
			astro = getSpritesSolluna();
			arb = new Animation(0.25f,astro);
			stateTime=0f;
			astroFrame=astro[0];
			setSize(286, 158);
	}else if(n.equals("vidas")){
			astro = getSpritesVidas();
			arb = new Animation(0.25f,astro);
			stateTime=0f;
			astroFrame=astro[0];
			setSize(70, 70);
	}else{
	// Any other name is a static image at imagenes/fondos/<n>.png, and the actor takes that
	// texture's full pixel size.
	objetoTexture=game.assets.manager.get("imagenes/fondos/"+n+".png",Texture.class);
	objeto=new TextureRegion(objetoTexture);
	setSize(objeto.getRegionWidth(),objeto.getRegionHeight());
	}
	}


	@Override
	public void act(float delta){
		// For example, velocidad 120 with delta 0.5 moves the actor 60 units left.
		translate(-velocidad*delta, 0);
		// carretera3 snaps back to x=0 once it passes -1024, so it cycles over about 1024 units;
		// at x=-1025 it jumps to 0.
		if(nombre.equals("carretera3")){
			if(getX()<-1024){
				setX(0);
			}
		}else{
		// All other actors leave at x below -200 and reappear at 1300 on the right, keeping their
		// y.
		if(getX()<-200){
			setX(1300);
		}
		}
	}

	@Override
	public void draw(SpriteBatch batch,float parentAlpha){
		// The six animated branches are identical: advance the clock, then take the looping key
		// frame; sol at stateTime 6.7 s gives (int)(6.7/0.6)=11, and 11 mod 10 is frame 1.
		if(nombre.equals("arbol")){
			stateTime+=Gdx.graphics.getDeltaTime();
			astroFrame = arb.getKeyFrame(stateTime,true);
			batch.draw(astroFrame, getX(), getY(),getOriginX(), getOriginY(), getWidth(), getHeight(),getScaleX(), getScaleY(), getRotation());
		}else if(nombre.equals("sol")){
			stateTime+=Gdx.graphics.getDeltaTime();
			astroFrame = arb.getKeyFrame(stateTime,true);
			batch.draw(astroFrame, getX(), getY(),getOriginX(), getOriginY(), getWidth(), getHeight(),getScaleX(), getScaleY(), getRotation());
		}else if(nombre.equals("ocaso")){
			stateTime+=Gdx.graphics.getDeltaTime();
			astroFrame = arb.getKeyFrame(stateTime,true);
			batch.draw(astroFrame, getX(), getY(),getOriginX(), getOriginY(), getWidth(), getHeight(),getScaleX(), getScaleY(), getRotation());
		}else if(nombre.equals("luna")){
			stateTime+=Gdx.graphics.getDeltaTime();
			astroFrame = arb.getKeyFrame(stateTime,true);
			batch.draw(astroFrame, getX(), getY(),getOriginX(), getOriginY(), getWidth(), getHeight(),getScaleX(), getScaleY(), getRotation());
		}else if(nombre.equals("solluna")){
			stateTime+=Gdx.graphics.getDeltaTime();
			astroFrame = arb.getKeyFrame(stateTime,true);
			batch.draw(astroFrame, getX(), getY(),getOriginX(), getOriginY(), getWidth(), getHeight(),getScaleX(), getScaleY(), getRotation());
		}else if(nombre.equals("vidas")){
			stateTime+=Gdx.graphics.getDeltaTime();
			astroFrame = arb.getKeyFrame(stateTime,true);
			batch.draw(astroFrame, getX(), getY(),getOriginX(), getOriginY(), getWidth(), getHeight(),getScaleX(), getScaleY(), getRotation());
		}else{
		// The static region is stretched to the actor's current size, which equals the texture
		// size unless changed elsewhere.
		batch.draw(objeto, getX(), getY(),
		getOriginX(), getOriginY(),
		getWidth(), getHeight(),
		getScaleX(), getScaleY(),
		getRotation());
		}
		
	}
	/**
	 * Returns null for animated actors unless setObjetoTexture has been called.
	 */
	public Texture getTextureObjeto(){
		return objetoTexture;
	}
	/**
	 * Takes a full asset path, unlike the constructor, which builds one from the name, and resets
	 * the size to the new texture's pixels; draw() uses this region only for non-animated names,
	 * so on an animated actor the new image is not shown.
	 */
	public void setObjetoTexture(String t){
		objetoTexture=game.assets.manager.get(t,Texture.class);
		objeto=new TextureRegion(objetoTexture);
		setSize(objeto.getRegionWidth(),objeto.getRegionHeight());
	}
	public void setVelocidad(int v){
		this.velocidad=v;
	}
	
	/**
	 * Frames play arbol, arbol2, arbol3, arbol2, so the loop sways back toward the first frame
	 * without a jump.
	 */
	private TextureRegion[] getSpritesArbol(){
		Texture arbolTexture=game.assets.manager.get("imagenes/fondos/arbol.png",Texture.class);
		Texture arbolTexture2=game.assets.manager.get("imagenes/fondos/arbol2.png",Texture.class);
		Texture arbolTexture3=game.assets.manager.get("imagenes/fondos/arbol3.png",Texture.class);
		Texture arbolTexture4=game.assets.manager.get("imagenes/fondos/arbol2.png",Texture.class);
		TextureRegion txtreg0=new TextureRegion(arbolTexture);
		TextureRegion txtreg1=new TextureRegion(arbolTexture2);
		TextureRegion txtreg2=new TextureRegion(arbolTexture3);
		TextureRegion txtreg3=new TextureRegion(arbolTexture4);
		TextureRegion[] Frames={txtreg0,txtreg1,txtreg2,txtreg3};
		return Frames;
	}
/**
 * Ten frames climb from sol to sol6 and come back down to sol2; sol is not repeated at the end, so
 * the loop runs straight into frame 0.
 */
private TextureRegion[] getSpritesSol(){
		Texture texture0=game.assets.manager.get("imagenes/fondos/sol.png",Texture.class);
		Texture texture1=game.assets.manager.get("imagenes/fondos/sol2.png",Texture.class);
		Texture texture2=game.assets.manager.get("imagenes/fondos/sol3.png",Texture.class);
		Texture texture3=game.assets.manager.get("imagenes/fondos/sol4.png",Texture.class);
		Texture texture4=game.assets.manager.get("imagenes/fondos/sol5.png",Texture.class);
		Texture texture5=game.assets.manager.get("imagenes/fondos/sol6.png",Texture.class);
		Texture texture6=game.assets.manager.get("imagenes/fondos/sol5.png",Texture.class);
		Texture texture7=game.assets.manager.get("imagenes/fondos/sol4.png",Texture.class);
		Texture texture8=game.assets.manager.get("imagenes/fondos/sol3.png",Texture.class);
		Texture texture9=game.assets.manager.get("imagenes/fondos/sol2.png",Texture.class);
		TextureRegion txtreg0=new TextureRegion(texture0);
		TextureRegion txtreg1=new TextureRegion(texture1);
		TextureRegion txtreg2=new TextureRegion(texture2);
		TextureRegion txtreg3=new TextureRegion(texture3);
		TextureRegion txtreg4=new TextureRegion(texture4);
		TextureRegion txtreg5=new TextureRegion(texture5);
		TextureRegion txtreg6=new TextureRegion(texture6);
		TextureRegion txtreg7=new TextureRegion(texture7);
		TextureRegion txtreg8=new TextureRegion(texture8);
		TextureRegion txtreg9=new TextureRegion(texture9);
		TextureRegion[] Frames={txtreg0,txtreg1,txtreg2,txtreg3,txtreg4,txtreg5,txtreg6,txtreg7,txtreg8,txtreg9};
		return Frames;
	}
/**
 * Frames climb to ocaso6, hold it for three slots (1.8 s at 0.6 s per frame), then descend to
 * ocaso2 before the loop restarts.
 */
private TextureRegion[] getSpritesOcaso(){
		Texture texture0=game.assets.manager.get("imagenes/fondos/ocaso.png",Texture.class);
		Texture texture1=game.assets.manager.get("imagenes/fondos/ocaso2.png",Texture.class);
		Texture texture2=game.assets.manager.get("imagenes/fondos/ocaso3.png",Texture.class);
		Texture texture3=game.assets.manager.get("imagenes/fondos/ocaso4.png",Texture.class);
		Texture texture4=game.assets.manager.get("imagenes/fondos/ocaso5.png",Texture.class);
		Texture texture5=game.assets.manager.get("imagenes/fondos/ocaso6.png",Texture.class);
		Texture texture6=game.assets.manager.get("imagenes/fondos/ocaso6.png",Texture.class);
		Texture texture7=game.assets.manager.get("imagenes/fondos/ocaso6.png",Texture.class);
		Texture texture8=game.assets.manager.get("imagenes/fondos/ocaso5.png",Texture.class);
		Texture texture9=game.assets.manager.get("imagenes/fondos/ocaso4.png",Texture.class);
		Texture texture10=game.assets.manager.get("imagenes/fondos/ocaso3.png",Texture.class);
		Texture texture11=game.assets.manager.get("imagenes/fondos/ocaso2.png",Texture.class);
		TextureRegion txtreg0=new TextureRegion(texture0);
		TextureRegion txtreg1=new TextureRegion(texture1);
		TextureRegion txtreg2=new TextureRegion(texture2);
		TextureRegion txtreg3=new TextureRegion(texture3);
		TextureRegion txtreg4=new TextureRegion(texture4);
		TextureRegion txtreg5=new TextureRegion(texture5);
		TextureRegion txtreg6=new TextureRegion(texture6);
		TextureRegion txtreg7=new TextureRegion(texture7);
		TextureRegion txtreg8=new TextureRegion(texture8);
		TextureRegion txtreg9=new TextureRegion(texture9);
		TextureRegion txtreg10=new TextureRegion(texture10);
		TextureRegion txtreg11=new TextureRegion(texture11);
		TextureRegion[] Frames={txtreg0,txtreg1,txtreg2,txtreg3,txtreg4,txtreg5,txtreg6,txtreg7,txtreg8,txtreg9,txtreg10,txtreg11};
		return Frames;
	}
/**
 * Same ping-pong order as the sun: luna up to luna6 and back down to luna2, ten frames in all.
 */
private TextureRegion[] getSpritesLuna(){
		Texture texture0=game.assets.manager.get("imagenes/fondos/luna.png",Texture.class);
		Texture texture1=game.assets.manager.get("imagenes/fondos/luna2.png",Texture.class);
		Texture texture2=game.assets.manager.get("imagenes/fondos/luna3.png",Texture.class);
		Texture texture3=game.assets.manager.get("imagenes/fondos/luna4.png",Texture.class);
		Texture texture4=game.assets.manager.get("imagenes/fondos/luna5.png",Texture.class);
		Texture texture5=game.assets.manager.get("imagenes/fondos/luna6.png",Texture.class);
		Texture texture6=game.assets.manager.get("imagenes/fondos/luna5.png",Texture.class);
		Texture texture7=game.assets.manager.get("imagenes/fondos/luna4.png",Texture.class);
		Texture texture8=game.assets.manager.get("imagenes/fondos/luna3.png",Texture.class);
		Texture texture9=game.assets.manager.get("imagenes/fondos/luna2.png",Texture.class);
		TextureRegion txtreg0=new TextureRegion(texture0);
		TextureRegion txtreg1=new TextureRegion(texture1);
		TextureRegion txtreg2=new TextureRegion(texture2);
		TextureRegion txtreg3=new TextureRegion(texture3);
		TextureRegion txtreg4=new TextureRegion(texture4);
		TextureRegion txtreg5=new TextureRegion(texture5);
		TextureRegion txtreg6=new TextureRegion(texture6);
		TextureRegion txtreg7=new TextureRegion(texture7);
		TextureRegion txtreg8=new TextureRegion(texture8);
		TextureRegion txtreg9=new TextureRegion(texture9);
		TextureRegion[] Frames={txtreg0,txtreg1,txtreg2,txtreg3,txtreg4,txtreg5,txtreg6,txtreg7,txtreg8,txtreg9};
		return Frames;
	}
/**
 * Four distinct frames in order, looping from the last straight back to the first.
 */
private TextureRegion[] getSpritesSolluna(){
		Texture texture0=game.assets.manager.get("imagenes/fondos/solluna.png",Texture.class);
		Texture texture1=game.assets.manager.get("imagenes/fondos/solluna2.png",Texture.class);
		Texture texture2=game.assets.manager.get("imagenes/fondos/solluna3.png",Texture.class);
		Texture texture3=game.assets.manager.get("imagenes/fondos/solluna4.png",Texture.class);
		TextureRegion txtreg0=new TextureRegion(texture0);
		TextureRegion txtreg1=new TextureRegion(texture1);
		TextureRegion txtreg2=new TextureRegion(texture2);
		TextureRegion txtreg3=new TextureRegion(texture3);
		TextureRegion[] Frames={txtreg0,txtreg1,txtreg2,txtreg3};
		return Frames;
	}
/**
 * Frames go vidamas1 to vidamas4 and back through 3 and 2, six in all, so the loop returns
 * smoothly to vidamas1.
 */
private TextureRegion[] getSpritesVidas(){
		Texture texture0=game.assets.manager.get("imagenes/fondos/vidamas1.png",Texture.class);
		Texture texture1=game.assets.manager.get("imagenes/fondos/vidamas2.png",Texture.class);
		Texture texture2=game.assets.manager.get("imagenes/fondos/vidamas3.png",Texture.class);
		Texture texture3=game.assets.manager.get("imagenes/fondos/vidamas4.png",Texture.class);
		Texture texture4=game.assets.manager.get("imagenes/fondos/vidamas3.png",Texture.class);
		Texture texture5=game.assets.manager.get("imagenes/fondos/vidamas2.png",Texture.class);
		TextureRegion txtreg0=new TextureRegion(texture0);
		TextureRegion txtreg1=new TextureRegion(texture1);
		TextureRegion txtreg2=new TextureRegion(texture2);
		TextureRegion txtreg3=new TextureRegion(texture3);
		TextureRegion txtreg4=new TextureRegion(texture4);
		TextureRegion txtreg5=new TextureRegion(texture5);
		TextureRegion[] Frames={txtreg0,txtreg1,txtreg2,txtreg3,txtreg4,txtreg5};
		return Frames;
	}
}
