/*
 * Runs one fruit-sorting level. After the player taps a ready button, a random fruit appears at
 * the truck every 0.6 seconds and can be flung with a swipe, while a clock counts down once a
 * second. On each frame, render goes through comprobarFrutas, comprobarColisiones and
 * comprobarFin, which share the objetos list and the score actors. Pears, plums and grapes must
 * land in their own boxes. Wrong drops, juiced fruit, flung fruit that hits the truck and flung
 * fruit that leaves the screen all count as fouls. The level ends in pass, which unlocks the next
 * level in preferences, or in gameOver, which spends a life; both show a panel whose buttons load
 * another screen.
 */
package jose.man.catchfruits;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.ArrayList;

public class Pantalla8Screen extends AbstractScreen {

    /**
     * Fruits still in play. comprobarFrutas and comprobarColisiones drop entries from it, and a
     * fruit dropped from it is no longer tested, even if its actor stays on the stage.
     */
    private ArrayList<FrutasActor> objetos;

    private FondoActor fondo;
    private CamionetaActor camioneta;
    private CajaActor caja;
    private CajaActor caja2;
    private CajaActor caja3;

    private BitmapFont font;
    private PuntuacionActor punt;

    private PuntuacionActor punt2;
    private PuntuacionActor punt3;
    private Texture objetivo;
    private Texture objetivo2;
    private Texture objetivo3;

    private ObjetoFondoActor estrella;
    private ObjetoFondoActor luna;
    private ObjetoFondoActor lobo;
    private ObjetoFondoActor flores;
    private ObjetoFondoActor flores2;
    private ObjetoFondoActor flores3;
    private ObjetoFondoActor flores4;
    private ObjetoFondoActor carretera;

    private PassActor conga;
    private PassActor lose;
    private PassActor next;
    private PassActor menu;
    private PuntuacionActor puntfouls;
    private PassActor retry;

    private Texture cuadro;
    private Image imgcuadro;

    private Texture cuadro2;
    private Image imgcuadro2;

    private PassActor ready;

    /**
     * Time of the last fruit spawn. render compares it with the current time so that spawns come
     * more than 600 ms apart.
     */
    private long time;

    /**
     * Time of the last clock tick. It is reset whenever reloj loses a second.
     */
    private long time2;
    /**
     * Loss time written to the "pierde" preference when the life count drops to 4.
     */
    private long timepierde;
    /**
     * True only from the ready tap until the level ends. While it is false, render runs no game
     * logic, so pass or gameOver cannot fire again on later frames.
     */
    public boolean gameOn;

    private Preferences pref;

    /**
     * Lives read from preferences in show. gameOver decrements and saves it, and retry uses it to
     * choose between replaying this level and going to the map.
     */
    private int vidas;

    private RelojActor reloj;

    /**
     * Fill levels of the pear, plum and grape boxes, in that order, each capped at 5. Each one
     * selects its box's texture.
     */
    private int contador;
    private int contador2;
    private int contador3;

    private Music musica;

    /**
     * Volume read from the "sonido" preference and used for the music and for every sound effect.
     */
    private float sonidoVolumen;

    private Sound lanz;
    private Sound congrat;
    private Sound gover;
    private Sound met;
    private Sound go;
    private Sound bot;

    /**
     * Builds every actor and fetches textures and sounds from the game's asset manager, so those
     * assets must already be loaded. show positions these objects and puts them on the stage.
     */
    public Pantalla8Screen(Juego game){
        super(game);

        fondo = new FondoActor(game,"fondo7");
        camioneta = new CamionetaActor(game);
        caja = new CajaActor(game);
        caja2 = new CajaActor(game);
        caja3 = new CajaActor(game);
        font = new BitmapFont(Gdx.files.internal("imagenes/fruits.fnt"));
        // One counter per target box. Each matching drop lowers it, and the level is won when all
        // three reach zero.
        punt = new PuntuacionActor(font,"X ",6);
        punt2 = new PuntuacionActor(font,"X ",6);
        punt3 = new PuntuacionActor(font,"X ",6);
        objetivo = game.assets.manager.get("imagenes/frutas/pera.png");
        objetivo2 = game.assets.manager.get("imagenes/frutas/ciruela.png");
        objetivo3 = game.assets.manager.get("imagenes/frutas/uvas.png");
        estrella = new ObjetoFondoActor(game,"estrella",50);
        luna = new ObjetoFondoActor(game,"luna",0);
        lobo = new ObjetoFondoActor(game,"lobo",100);

        flores = new ObjetoFondoActor(game,"flores",130);
        flores.setSize(40,30);
        flores2 = new ObjetoFondoActor(game,"flores2",150);
        flores2.setSize(60,30);

        flores3 = new ObjetoFondoActor(game,"flores2",280);
        flores3.setSize(80,40);
        flores4 = new ObjetoFondoActor(game,"flores",320);
        flores4.setSize(90,70);

        carretera = new ObjetoFondoActor(game,"carretera3",270);
        carretera.setSize(2048,165);

        conga = new PassActor(game,"congratulations");
        lose = new PassActor(game,"lose");
        next = new PassActor(game,"next");
        menu = new PassActor(game,"menu");
        // Foul counter. comprobarFin ends the game as soon as it goes below zero.
        puntfouls = new PuntuacionActor(font,"Fouls: ",1);
        retry = new PassActor(game,"retry");
        cuadro = game.assets.manager.get("imagenes/fondos/cuadro.png");
        imgcuadro = new Image(cuadro);
        cuadro2 = game.assets.manager.get("imagenes/fondos/in8.png");
        imgcuadro2 = new Image(cuadro2);
        ready = new PassActor(game,"ready");
        ready.setPosition(430,210);
        // The "fruit" preferences hold the lives, the sound volume and the highest unlocked level.
        pref = Gdx.app.getPreferences("fruit");
        // Countdown clock, lowered by one each second in render. Reaching zero ends the game.
        reloj = new RelojActor(font,90);
        // The clock reference time is taken when the screen is built, and again when ready is
        // pressed.
        time2 = TimeUtils.millis();
        musica = game.assets.manager.get("sonidos/camion.mp3");
        lanz = game.assets.manager.get("sonidos/lanzar.mp3");
        congrat = game.assets.manager.get("sonidos/congratulations.mp3");
        gover = game.assets.manager.get("sonidos/gameover.mp3");
        met = game.assets.manager.get("sonidos/mete.mp3");
        go = game.assets.manager.get("sonidos/go.mp3");
        bot = game.assets.manager.get("sonidos/boton1.mp3");

    }

    @Override
    public void show() {
        super.show();

        // Box fill levels start again at zero each time the screen is shown.
        contador = 0;
        contador2 = 0;
        contador3 = 0;
        vidas = pref.getInteger("vidas");

        // Actors are added back to front: background, scenery, truck, boxes, counters, and last
        // the intro panel with the ready button, which therefore draws on top of everything.
        stage.addActor(fondo);
        estrella.setPosition(1224,440);
        luna.setPosition(300,320);
        lobo.setPosition(1100,295);

        carretera.setPosition(0,95);
        flores.setPosition(1090,270);
        flores2.setPosition(1024,255);

        flores3.setPosition(1300,70);
        flores4.setPosition(1070,0);

        // These banners and buttons get positions here but reach the stage only through pass or
        // gameOver. Their coordinates lie outside the 1024 by 512 area that comprobarFrutas treats
        // as the screen.
        conga.setPosition(350,700);
        conga.setSize(300,100);
        lose.setPosition(350,700);
        lose.setSize(300,100);
        next.setPosition(1024,205);
        next.setSize(200,60);
        retry.setPosition(1024,205);
        retry.setSize(200,60);
        menu.setPosition(-200,205);
        menu.setSize(200,60);
        ready.setSize(200,60);

        stage.addActor(luna);
        stage.addActor(estrella);
        stage.addActor(lobo);
        stage.addActor(carretera);
        stage.addActor(flores);
        stage.addActor(flores2);
        stage.addActor(flores3);
        stage.addActor(flores4);

        camioneta.setPosition(770,150);
        stage.addActor(camioneta);
        time = TimeUtils.millis();
        objetos = new ArrayList<FrutasActor>();
        caja.setPosition(850,420);
        caja2.setPosition(850,5);
        caja3.setPosition(450,420);
        // Play stays paused until ready is tapped, so no fruit spawns and the clock does not run.
        gameOn = false;
        stage.addActor(caja);
        stage.addActor(caja2);
        stage.addActor(caja3);
        punt.setPosition(910,450);
        punt.font.setColor(Color.YELLOW);

        punt2.setPosition(910,30);
        punt2.font.setColor(Color.YELLOW);
        punt3.setPosition(510,450);

        punt3.font.setColor(Color.YELLOW);
        puntfouls.setPosition(20,470);
        puntfouls.font.setColor(Color.YELLOW);
        reloj.font.setColor(Color.YELLOW);

        reloj.setPosition(20,500);

        // Icons showing which fruit each box wants, placed at the corner of their box.
        Image imgObj = new Image(objetivo);
        imgObj.setBounds(850,420,60,60);
        Image imgObj2 = new Image(objetivo2);
        imgObj2.setBounds(850,8,60,60);
        Image imgObj3 = new Image(objetivo3);
        imgObj3.setBounds(450,420,60,60);

        stage.addActor(imgObj);
        stage.addActor(punt);
        stage.addActor(imgObj2);
        stage.addActor(punt2);
        stage.addActor(imgObj3);
        stage.addActor(punt3);
        stage.addActor(puntfouls);
        stage.addActor(reloj);

        imgcuadro.setBounds(250,170,512,256);
        imgcuadro2.setBounds(250,170,512,256);
        stage.addActor(imgcuadro);
        stage.addActor(imgcuadro2);
        stage.addActor(ready);

        musica.setLooping(true);
        sonidoVolumen = pref.getFloat("sonido");
        musica.setVolume(sonidoVolumen);
        musica.play();

        // Tapping ready removes both intro images and the button and starts play. Because the
        // spawn timer restarts here, the first fruit comes a full 0.6 seconds after the tap rather
        // than after show.
        ready.addListener(new InputListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                go.play(sonidoVolumen);
                imgcuadro2.remove();
                imgcuadro.remove();
                ready.remove();
                gameOn = true;
                time = TimeUtils.millis();
                time2 = TimeUtils.millis();

                return true;
            }
        });

        // Stops the menu screen's shared static music before a new MenuScreen is built.
        menu.addListener(new InputListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                bot.play(sonidoVolumen);
                MenuScreen.musica.stop();
                game.setScreen(new MenuScreen(game));

                return true;
            }
        });

        retry.addListener(new InputListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                bot.play(sonidoVolumen);

                // gameOver has already decremented and saved vidas. With one life left before the
                // loss, vidas is now 0 and retry goes to the map instead.
                if (vidas > 0){
                    game.setScreen(new Pantalla8Screen(game));

                }else{
                    game.setScreen(new MapScreen(game));
                }


                return true;
            }
        });

        // Goes back to the level map after the button sound and a call on the game object.
        next.addListener(new InputListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                bot.play(sonidoVolumen);

                game.appnext.intersticial();

                game.setScreen(new MapScreen(game));

                return true;
            }
        });


    }

    /**
     * Releases the textures, font, music and sound effects that this screen fetched.
     */
    @Override
    public void dispose() {
        super.dispose();

        objetivo.dispose();
        font.dispose();
        cuadro.dispose();
        cuadro2.dispose();
        musica.dispose();
        objetivo2.dispose();
        objetivo3.dispose();
        lanz.dispose();
        congrat.dispose();
        gover.dispose();
        met.dispose();
        go.dispose();
        bot.dispose();

    }

    @Override
    public void hide() {

        super.dispose();
        font.dispose();
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        // Spawning and the clock come before the hit tests. comprobarFin runs last so it sees the
        // scores from this frame.
        if(gameOn){
            if(TimeUtils.millis() - time > 600){ //Si han pasado más de 0,6 segundos
                sacarFrutas();
                time = TimeUtils.millis(); //Reseteas el tiempo
            }
            // time2 is reset to the current time rather than advanced by 1000, so each tick waits
            // at least one second plus the gap to the next frame.
            if(TimeUtils.millis() - time2 > 1000){ //Si ha pasado más de 1 segundo
                reloj.puntuacion--;
                time2 = TimeUtils.millis(); //Reseteas el tiempo
            }
            comprobarFrutas();
            comprobarColisiones();
            comprobarFin();

        }

    }

    public void sacarFrutas(){

        // Math.random returns a value in [0,1), so num is an integer from 0 to 5 with equal
        // chances. Exactly one branch below runs: 0 pear, 1 apple, 2 orange, 3 grapes, 4 plum, 5
        // strawberry.
        double aleatorio=6*Math.random();

        int num=(int)aleatorio; //pasa a entero

        if(num>=0 && num <1 ){

            // Every fruit starts at the same point above the truck and gets the same -290
            // argument.
            final FrutasActor pera = new FrutasActor(game,"pera",-290);
            pera.setPosition(770,220);
            stage.addActor(pera);
            objetos.add(pera);
            // A fling copies the gesture velocity into the fruit and marks it as pushed. That flag
            // later decides whether leaving the screen or touching the truck counts as a foul.
            pera.addListener(new ActorGestureListener()

            {

                @Override
                public void fling (InputEvent event, float velocityX, float velocityY, int button) {

                    lanz.play(sonidoVolumen);
                    pera.setVelox(velocityX);
                    pera.setVeloy(velocityY);
                    pera.empujado=true;
                }
            });
        }

        if(num>=1 && num <2 ){

            // Apples match no box. Touching any box is a foul, and so is leaving the screen after
            // a fling, so an apple costs nothing only if it leaves untouched.
            final FrutasActor manzana = new FrutasActor(game,"manzana",-290);
            manzana.setPosition(770,220);
            stage.addActor(manzana);
            objetos.add(manzana);
            manzana.addListener(new ActorGestureListener()

            {

                @Override
                public void fling (InputEvent event, float velocityX, float velocityY, int button) {

                    lanz.play(sonidoVolumen);
                    manzana.setVelox(velocityX);
                    manzana.setVeloy(velocityY);
                    manzana.empujado=true;
                }
            });
        }

        if(num>=2 && num <3 ){

            // Oranges follow the same rule as apples, since no box accepts them.
            final FrutasActor naranja = new FrutasActor(game,"naranja",-290);
            naranja.setPosition(770,220);
            stage.addActor(naranja);
            objetos.add(naranja);


            naranja.addListener(new ActorGestureListener()

            {

                @Override
                public void fling (InputEvent event, float velocityX, float velocityY, int button) {

                    lanz.play(sonidoVolumen);
                    naranja.setVelox(velocityX);
                    naranja.setVeloy(velocityY);
                    naranja.empujado=true;
                }
            });
        }

        if(num>=3 && num <4 ){

            // Grapes score only in the third box, the one with the grape icon.
            final FrutasActor uvas = new FrutasActor(game,"uvas",-290);
            uvas.setPosition(770,220);
            stage.addActor(uvas);
            objetos.add(uvas);

            uvas.addListener(new ActorGestureListener()

            {

                @Override
                public void fling (InputEvent event, float velocityX, float velocityY, int button) {

                    lanz.play(sonidoVolumen);
                    uvas.setVelox(velocityX);
                    uvas.setVeloy(velocityY);
                    uvas.empujado=true;
                }
            });
        }

        if(num>=4 && num <5 ){

            // Plums score only in the lower box.
            final FrutasActor ciruela = new FrutasActor(game,"ciruela",-290);
            ciruela.setPosition(770,220);
            stage.addActor(ciruela);
            objetos.add(ciruela);

            ciruela.addListener(new ActorGestureListener()

            {

                @Override
                public void fling (InputEvent event, float velocityX, float velocityY, int button) {
                    lanz.play(sonidoVolumen);
                    ciruela.setVelox(velocityX);
                    ciruela.setVeloy(velocityY);
                    ciruela.empujado=true;
                }
            });
        }

        if(num>=5 && num <6 ){

            // Strawberries match no box, just like apples and oranges.
            final FrutasActor fresa = new FrutasActor(game,"fresa",-290);
            fresa.setPosition(770,220);
            stage.addActor(fresa);
            objetos.add(fresa);
            fresa.addListener(new ActorGestureListener()

            {

                @Override
                public void fling (InputEvent event, float velocityX, float velocityY, int button) {
                    lanz.play(sonidoVolumen);
                    fresa.setVelox(velocityX);
                    fresa.setVeloy(velocityY);
                    fresa.empujado=true;
                }
            });
        }

    }

    public void comprobarFrutas(){

        for(int i = 0;i < objetos.size();i++){
            FrutasActor tmp = objetos.get(i);
            // A fruit counts as gone once its x leaves the range -64 to 1024 or its y leaves -64
            // to 512. This allows 64 units of travel past the left and bottom edges.
            if(tmp.getX() < -64 || tmp.getX() > 1024 || tmp.getY() < -64 || tmp.getY() > 512){
                // Only a flung fruit costs a foul when it leaves. A fruit that drifts off unflung
                // is simply discarded.
                if(tmp.empujado){
                    tmp.remove();
                    objetos.remove(tmp);
                    puntfouls.puntuacion--;
                }else{
                    tmp.remove();
                    objetos.remove(tmp);
                }

            }

        }

    }

    private void comprobarColisiones(){

        if(objetos.size() > 0){

            for(int i = 0;i < objetos.size();i++){

                FrutasActor frut = objetos.get(i);

                // The three boxes and the truck are tested separately for each fruit. One fruit
                // can therefore set off more than one branch in the same pass, even after it has
                // left objetos.
                if(frut.bb.overlaps(caja.bb)){


                    // A pear counts only if it has not already been turned into juice by an
                    // earlier hit.
                    if((frut.getNombre().equals("pera"))&&(frut.zumo==false)){

                        // The fill level rises to 5 and then stays there. The texture name is
                        // built from it; for example, the third pear gives
                        // imagenes/cajas/cajapera3.png.
                        if(contador<5){
                            contador++;}
                        else
                        {contador=5;}

                        caja.setObjetoTexture("imagenes/cajas/cajapera"+contador+".png");
                        objetos.remove(frut);
                        frut.remove();
                        met.play(sonidoVolumen);

                        // The target stops at zero, so extra pears still fill the box but do not
                        // change the score.
                        if(punt.puntuacion >0){
                            punt.puntuacion--;
                        }else{punt.puntuacion = 0;}

                    }else{
                        // A wrong fruit, or one that is already juice, becomes juice and costs a
                        // foul. It leaves objetos, but its actor stays on the stage.
                        frut.zumo(frut.getNombre());
                        frut.zumo=true;
                        puntfouls.puntuacion--;
                        objetos.remove(frut);}



                } if(frut.bb.overlaps(camioneta.bb) && frut.empujado){

                    // The empujado test spares fruit that has not been flung, since new fruit
                    // appears at the truck's x position.
                    frut.zumo(frut.getNombre());
                    frut.zumo=true;
                    puntfouls.puntuacion--;
                    objetos.remove(frut);

                }if(frut.bb.overlaps(caja2.bb)){


                    // Same rule as the pear box, for plums, using contador2 and punt2.
                    if((frut.getNombre().equals("ciruela"))&&(frut.zumo==false)){

                        if(contador2<5){
                            contador2++;}
                        else
                        {contador2=5;}

                        caja2.setObjetoTexture("imagenes/cajas/cajaciruela"+contador2+".png");
                        objetos.remove(frut);
                        frut.remove();
                        met.play(sonidoVolumen);

                        if(punt2.puntuacion >0){
                            punt2.puntuacion--;
                        }else{punt2.puntuacion = 0;}

                    }else{
                        frut.zumo(frut.getNombre());
                        frut.zumo=true;
                        puntfouls.puntuacion--;
                        objetos.remove(frut);}
                }if(frut.bb.overlaps(caja3.bb)){


                    // Same rule again for grapes, using contador3 and punt3.
                    if((frut.getNombre().equals("uvas"))&&(frut.zumo==false)){

                        if(contador3<5){
                            contador3++;}
                        else
                        {contador3=5;}

                        caja3.setObjetoTexture("imagenes/cajas/cajauvas"+contador3+".png");
                        objetos.remove(frut);
                        frut.remove();

                        met.play(sonidoVolumen);

                        if(punt3.puntuacion >0){
                            punt3.puntuacion--;
                        }else{punt3.puntuacion = 0;}

                    }else{
                        frut.zumo(frut.getNombre());
                        frut.zumo=true;
                        puntfouls.puntuacion--;
                        objetos.remove(frut);}
                }



            }
        }

    }

    public void gameOver(){
        musica.stop();
        gover.play(sonidoVolumen);
        puntfouls.puntuacion=0;
        // Shows the panel with the lose banner and the retry and menu buttons.
        stage.addActor(imgcuadro);
        stage.addActor(lose);
        stage.addActor(retry);
        stage.addActor(menu);
        // Each loss spends one life, saved at once. If the count lands on 4 (for example from a
        // stored 5), the loss time is also saved under "pierde".
        vidas--;
        if(vidas == 4){
            timepierde = TimeUtils.millis();
            pref.putLong("pierde",timepierde);
            pref.putInteger("vidas",vidas);
            pref.flush();
        }else{
            pref.putInteger("vidas",vidas);
            pref.flush();
        }
    }

    public void pass(){
        musica.stop();
        congrat.play(sonidoVolumen);
        stage.addActor(imgcuadro);
        stage.addActor(conga);
        stage.addActor(next);
        stage.addActor(menu);

        // The saved level is raised to 9 only when 8 is the furthest level reached, so winning a
        // level replayed from further ahead leaves it unchanged.
        if(pref.getInteger("pantalla")==8){

            pref.putInteger("pantalla",9);
            pref.flush();

        }
    }

    public void comprobarFin(){
        // The win is tested first: if the last target and a foul or the clock's end happen on the
        // same frame, the level counts as passed. gameOn is cleared before pass or gameOver so
        // neither repeats on later frames.
        if(punt.puntuacion ==0 && punt2.puntuacion ==0 && punt3.puntuacion ==0){
            gameOn = false;
            pass();
        }else if(puntfouls.puntuacion <0 ||reloj.puntuacion==0){
            gameOn = false;
            gameOver();
        }
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }


}
