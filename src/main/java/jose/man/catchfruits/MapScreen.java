/*
 * Shows the level map: a background, one marker per level reached, and a truck moved by a
 * MoveToAction of duration 3 seconds from the previous level's point to the current one. Lives
 * live in the "fruit" preferences. temporizador turns the time since the "pierde" timestamp into
 * lives regained, one per 600 seconds up to 5, and render then counts the rest down once per
 * second through comprobarVidas. Tapping the heart opens a panel that spends a stored life from
 * "contenedor", or, with none stored, shows a button that calls game.appnext.loginface. While a
 * panel is open libre is false, which blocks the menu button, the heart and every marker until
 * close sets it back.
 */
package jose.man.catchfruits;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.TimeUtils;


@SuppressWarnings("unused")
public class MapScreen extends AbstractScreen {
    private Texture fondo,cuadro,cuadro2,cuadro3;
    /**
     * move and origen are stage coordinates of the truck's route. diferencia is in seconds and time
     * in milliseconds.
     */
    private long moveX,moveY,origenX,origenY,diferencia,time;
    /**
     * Read from the "sonido" key in show and passed to every button sound played on this screen.
     */
    private float sonidoVolumen;
    /**
     * vidas is the life count, which this class raises up to 5 and never lowers; contenedor is a
     * stock of lives from the "contenedor" key, spent one per tap on vidamas.
     */
    private int vidas,contenedor;
    private CamionetaActor camion;
    /**
     * Built empty here and given its duration and target in show from the point getXYFinal picked.
     */
    private MoveToAction mueve;
    /**
     * One marker per level, numbered 1 to 20 at construction; each gets a listener in show, but
     * only those getXYFinal puts on the stage can be touched.
     */
    private PosicionActor pos1,pos2,pos3,pos4,pos5,pos6,pos7,pos8,pos9,pos10;
    private PosicionActor pos11,pos12,pos13,pos14,pos15,pos16,pos17,pos18,pos19,pos20;
    private Preferences pref;
    /**
     * Level reached, read once in the constructor; getXYFinal uses it to pick how many markers to
     * show and the truck's route.
     */
    private int pantalla;
    private BitmapFont font;
    private Sound btn,btnmenu;
    private ObjetoFondoActor corazon,menu,close,vidamas;
    /**
     * Countdown in seconds to the next life; it is only created when vidas is below 5 in show or
     * resume.
     */
    private RelojActor reloj;
    private PuntuacionActor contpunt;
    /**
     * The first three are panel layers; imgface is the button that calls loginface, created in
     * show.
     */
    private Image imgcuadro,imgcuadro2,imgcuadro3,imgface;
    /**
     * True while no panel is open; the heart sets it false when it opens a panel and close sets it
     * true again.
     */
    private boolean libre;
    private CajaActor caja;
    private Texture btnface;
    /**
     * Creates the truck, the twenty markers, the sounds, the font and the panel images up front,
     * so show only has to place them and wire listeners. pantalla is read here, so the map follows
     * the level stored when the screen was built.
     */
    public MapScreen(Juego game) {
        super(game);
        camion = new CamionetaActor(game);
        mueve = new MoveToAction();
        pos1  = new PosicionActor(game,1);
        pos2  = new PosicionActor(game,2);
        pos3  = new PosicionActor(game,3);
        pos4  = new PosicionActor(game,4);
        pos5  = new PosicionActor(game,5);
        pos6  = new PosicionActor(game,6);
        pos7  = new PosicionActor(game,7);
        pos8  = new PosicionActor(game,8);
        pos9  = new PosicionActor(game,9);
        pos10 = new PosicionActor(game,10);
        pos11 = new PosicionActor(game,11);
        pos12 = new PosicionActor(game,12);
        pos13 = new PosicionActor(game,13);
        pos14 = new PosicionActor(game,14);
        pos15 = new PosicionActor(game,15);
        pos16 = new PosicionActor(game,16);
        pos17 = new PosicionActor(game,17);
        pos18 = new PosicionActor(game,18);
        pos19 = new PosicionActor(game,19);
        pos20 = new PosicionActor(game,20);
        pref = Gdx.app.getPreferences("fruit");
        pantalla = pref.getInteger("pantalla");
        font = new BitmapFont(Gdx.files.internal("imagenes/fruits.fnt"));
        // btn plays when a marker opens a level; btnmenu plays for the menu, close, heart, vidamas
        // and imgface buttons.
        btn = game.assets.manager.get("sonidos/arranca.mp3");
        menu = new ObjetoFondoActor(game,"menu",0);
        close = new ObjetoFondoActor(game,"close",0);
        btnmenu = game.assets.manager.get("sonidos/boton1.mp3");
        cuadro = game.assets.manager.get("imagenes/fondos/cuadro.png");
        // All three panel images share the bounds 250,170 with size 512x256, so they stack
        // exactly, and whichever was added to the stage last draws on top.
        imgcuadro = new Image(cuadro);
        imgcuadro.setBounds(250,170,512,256);
        cuadro2 = game.assets.manager.get("imagenes/fondos/ins0.png");
        imgcuadro2 = new Image(cuadro2);
        imgcuadro2.setBounds(250,170,512,256);
        cuadro3 = game.assets.manager.get("imagenes/fondos/in0.png");
        imgcuadro3 = new Image(cuadro3);
        imgcuadro3.setBounds(250,170,512,256);
        vidamas =  new ObjetoFondoActor(game,"vidas",0);
        // Starts true so the map takes touches until a panel is opened.
        libre = true;
        caja = new CajaActor(game);
        btnface = game.assets.manager.get("imagenes/botones/btnfacebook.png");
    }

    @Override
    public void render(float delta) {
        // Acts and draws the stage through AbstractScreen before the life clock below is checked.
        super.render(delta);
        // Steps the truck's move action, set up in show, by this frame's time.
        mueve.act(delta);

        // Counts one second each time at least 1000 ms have passed since time, charging exactly
        // one second however long the wait really was; time restarts from now after each step.
        // Only runs while lives are below 5, which is also the only case in which reloj was
        // created.
        if(TimeUtils.millis() - time > 1000 && vidas < 5) {
            reloj.puntuacion = reloj.puntuacion - 1;
            comprobarVidas();
            time = TimeUtils.millis();
        }
        // Once lives reach 5, whether from comprobarVidas or vidamas, the clock is taken off the
        // stage and the block above stops touching it.
        if(vidas >= 5 && stage.getActors().contains(reloj,true)) reloj.remove();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void show() {
        super.show();
        // The background goes on the stage first so markers and the truck added later draw over
        // it.
        fondo = game.assets.manager.get("imagenes/mapa/mapa1.png");
        Image imgFondo = new Image(fondo);
        imgFondo.setFillParent(true);
        stage.addActor(imgFondo);
        // Must run before setPosition below, which reads origenX and origenY. Markers added here are
        // drawn under the truck, which is added afterwards.
        getXYFinal();
        camion.setSize(70, 35);
        // Starts at the origin point; the move action set further down carries it to moveX, moveY.
        camion.setPosition(origenX, origenY);
        stage.addActor(camion);
        menu.setPosition(850,15);
        menu.setSize(160,50);
        // The menu button only acts with no panel open; it calls game.appnext.intersticial, stops
        // MenuScreen.musica and switches to a new MenuScreen.
        menu.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(libre) {
                    btnmenu.play(sonidoVolumen);
                    game.appnext.intersticial();
                    MenuScreen.musica.stop();
                    game.setScreen(new MenuScreen(game));
                }
                return true;
            }
        });
        stage.addActor(menu);
        caja.setPosition(350,265);
        close.setPosition(710,370);
        close.setSize(50,50);
        // Takes down every actor either panel can show, including imgface, which is only assigned
        // further down; the listener runs on a touch after show has returned, so by then it
        // exists. remove on an actor that is not on the stage is harmless, so one handler serves
        // both panels.
        close.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                btnmenu.play(sonidoVolumen);
                imgcuadro.remove();
                imgcuadro2.remove();
                imgcuadro3.remove();
                caja.remove();
                vidamas.remove();
                imgface.remove();
                close.remove();
                libre = true;
                return true;
            }
        });
        sonidoVolumen = pref.getFloat("sonido");
        vidas = pref.getInteger("vidas");
        // temporizador runs before the clock is built because it may add lives and it sets
        // diferencia, the clock's starting seconds.
        if(vidas < 5) {
            temporizador();
            reloj = new RelojActor(font, (int) diferencia);
            reloj.setPosition(70, 40);
            reloj.font.setColor(Color.BLUE);
            stage.addActor(reloj);
        }
        // Built after temporizador so the heart shows lives regained while away, e.g. "vidas2"
        // becoming "vidas3" after one full 600-second period.
        corazon = new ObjetoFondoActor(game, "vidas"+vidas, 0);
        corazon.setPosition(12,14);
        stage.addActor(corazon);

        // The duration and target are set before the action is added to the truck, and the target
        // is the point getXYFinal chose.
        mueve.setDuration(3f);
        mueve.setPosition(moveX, moveY);
        camion.addAction(mueve);
        // Starts the one-second count from the moment the screen is shown.
        time = TimeUtils.millis();
        // Markers are placed here, after getXYFinal has already put some on the stage; setPosition
        // works either way.
        pos1.setPosition(30,230);
        pos2.setPosition(30,130);
        pos3.setPosition(77,25);
        pos4.setPosition(200,-13);
        pos5.setPosition(345,-17);
        pos6.setPosition(490,-15);
        pos7.setPosition(635,-13);
        pos8.setPosition(780,0);
        pos9.setPosition(847,90);
        pos10.setPosition(865,195);
        pos11.setPosition(875,290);
        pos12.setPosition(770,350);
        pos13.setPosition(630,350);
        pos14.setPosition(480,345);
        pos15.setPosition(340,345);
        pos16.setPosition(200,310);
        pos17.setPosition(170,200);
        pos18.setPosition(210,110);
        pos19.setPosition(350,97);
        pos20.setPosition(485,115);
        contenedor = pref.getInteger("contenedor");
        contpunt = new PuntuacionActor(font,"+ ",contenedor);
        contpunt.font.setColor(Color.BLUE);
        contpunt.setPosition(80,70);
        // The count is shown only when at least one life is stored; contpunt carries the "+ "
        // prefix.
        if(contenedor > 0) stage.addActor(contpunt);
        vidamas.setPosition(570,210);
        corazon.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // With lives below 5, the heart opens one of two panels: the spend-a-life panel
                // when lives are stored, or the panel with caja and imgface when none are. At 5
                // lives, or with a panel already open, it does nothing except report the touch as
                // handled.
                if(vidas < 5 && contenedor > 0 && libre) {
                    btnmenu.play(sonidoVolumen);

                    stage.addActor(imgcuadro);
                    stage.addActor(imgcuadro2);
                    stage.addActor(vidamas);
                    stage.addActor(close);
                    libre = false;
                }
                else if(vidas < 5 && libre) {
                    btnmenu.play(sonidoVolumen);
                    stage.addActor(imgcuadro);
                    stage.addActor(caja);
                    stage.addActor(imgface);
                    stage.addActor(close);
                    libre = false;
                }
                return true;
            }
        });
        // Created after the heart and close listeners that refer to it; they only run once show
        // has returned.
        imgface = new Image(btnface);
        imgface.setBounds(560,255,100,100);
        imgface.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                btnmenu.play(sonidoVolumen);
                game.appnext.loginface();
                return true;
            }
        });

        vidamas.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // No libre check is needed here, since vidamas is only on the stage while the
                // spend panel is open. A spend moves one life from the stock to vidas and saves
                // both keys together, e.g. vidas 3 and contenedor 2 become 4 and 1.
                if(vidas < 5 && contenedor > 0) {
                    btnmenu.play(sonidoVolumen);
                    vidas++;
                    contenedor = contenedor - 1;
                    contpunt.puntuacion = contenedor;
                    corazon.setObjetoTexture("imagenes/fondos/vidas" + vidas + ".png");
                    pref.putInteger("vidas", vidas);
                    pref.putInteger("contenedor", contenedor);
                    pref.flush();
                }
                else {
                    // When the stock runs out, the panel switches to the caja and imgface view.
                    // close is removed and added again so it is the last actor added and draws
                    // above the new layers.
                    if (contenedor <= 0 && vidas < 5) {
                        vidamas.remove();
                        imgcuadro2.remove();
                        close.remove();
                        stage.addActor(caja);
                        stage.addActor(imgface);
                        stage.addActor(close);
                    }
                    // At full lives, the panel switches to the imgcuadro3 view, again re-adding
                    // close last so it stays on top.
                    if (vidas >= 5) {
                        vidamas.remove();
                        imgcuadro2.remove();
                        close.remove();
                        stage.addActor(imgcuadro3);
                        stage.addActor(close);
                    }
                }
                return true;
            }
        });


        // A marker opens its level only when at least one life is left and no panel is open; pos1
        // opens ExplainScreen.
        pos1.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(vidas > 0 && libre) {
                    btn.play(sonidoVolumen);
                    game.setScreen(new ExplainScreen(game));
                }
                return true;
            }
        });
        // Markers 2 to 20 follow the same rule, each opening the Pantalla screen with its own
        // number.
        pos2.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(vidas > 0 && libre) {
                    btn.play(sonidoVolumen);
                    game.setScreen(new Pantalla2Screen(game));
                }
                return true;
            }
        });
        pos3.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(vidas > 0 && libre) {
                    btn.play(sonidoVolumen);
                    game.setScreen(new Pantalla3Screen(game));
                }
                return true;
            }
        });
        pos4.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(vidas > 0 && libre) {
                    btn.play(sonidoVolumen);
                    game.setScreen(new Pantalla4Screen(game));
                }
                return true;
            }
        });
        pos5.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(vidas > 0 && libre) {
                    btn.play(sonidoVolumen);
                    game.setScreen(new Pantalla5Screen(game));
                }
                return true;
            }
        });
        pos6.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(vidas > 0 && libre) {
                    btn.play(sonidoVolumen);
                    game.setScreen(new Pantalla6Screen(game));
                }
                return true;
            }
        });
        pos7.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(vidas > 0 && libre) {
                    btn.play(sonidoVolumen);
                    game.setScreen(new Pantalla7Screen(game));
                }
                return true;
            }
        });
        pos8.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(vidas > 0 && libre) {
                    btn.play(sonidoVolumen);
                    game.setScreen(new Pantalla8Screen(game));
                }
                return true;
            }
        });
        pos9.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(vidas > 0 && libre) {
                    btn.play(sonidoVolumen);
                    game.setScreen(new Pantalla9Screen(game));
                }
                return true;
            }
        });
        pos10.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(vidas > 0 && libre) {
                    btn.play(sonidoVolumen);
                    game.setScreen(new Pantalla10Screen(game));
                }
                return true;
            }
        });
        pos11.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(vidas > 0 && libre) {
                    btn.play(sonidoVolumen);
                    game.setScreen(new Pantalla11Screen(game));
                }
                return true;
            }
        });
        pos12.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(vidas > 0 && libre) {
                    btn.play(sonidoVolumen);
                    game.setScreen(new Pantalla12Screen(game));
                }
                return true;
            }
        });
        pos13.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(vidas > 0 && libre) {
                    btn.play(sonidoVolumen);
                    game.setScreen(new Pantalla13Screen(game));
                }
                return true;
            }
        });

        pos14.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(vidas > 0 && libre) {
                    btn.play(sonidoVolumen);
                    game.setScreen(new Pantalla14Screen(game));
                }
                return true;
            }
        });
        pos15.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(vidas > 0 && libre) {
                    btn.play(sonidoVolumen);
                    game.setScreen(new Pantalla15Screen(game));
                }
                return true;
            }
        });
        pos16.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(vidas > 0 && libre) {
                    btn.play(sonidoVolumen);
                    game.setScreen(new Pantalla16Screen(game));
                }
                return true;
            }
        });
        pos17.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(vidas > 0 && libre) {
                    btn.play(sonidoVolumen);
                    game.setScreen(new Pantalla17Screen(game));
                }
                return true;
            }
        });
        pos18.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(vidas > 0 && libre) {
                    btn.play(sonidoVolumen);
                    game.setScreen(new Pantalla18Screen(game));
                }
                return true;
            }
        });
        pos19.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(vidas > 0 && libre) {
                    btn.play(sonidoVolumen);
                    game.setScreen(new Pantalla19Screen(game));
                }
                return true;
            }
        });
        pos20.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(vidas > 0 && libre) {
                    btn.play(sonidoVolumen);
                    game.setScreen(new Pantalla20Screen(game));
                }
                return true;
            }
        });
        // Input goes to the stage only after every listener is attached.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void hide() {
        super.dispose();
        font.dispose();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        // Closes any open panel and sets libre back to true, so the screen comes back with nothing
        // blocking touches.
        super.resume();
        imgcuadro.remove();
        imgcuadro2.remove();
        imgcuadro3.remove();
        caja.remove();
        vidamas.remove();
        imgface.remove();
        close.remove();
        contpunt.remove();
        libre = true;
        // The stored count is read again and contpunt is taken down first, then re-added only if
        // the count is above 0.
        contenedor = pref.getInteger("contenedor");
        contpunt.puntuacion = contenedor;
        if(contenedor > 0) stage.addActor(contpunt);
        // The clock is rebuilt from "pierde" through temporizador rather than resumed, so time
        // spent away is counted against the stored timestamp.
        if(vidas < 5) {
            reloj.remove();
            temporizador();
            reloj = new RelojActor(font, (int) diferencia);
            reloj.setPosition(70, 40);
            reloj.font.setColor(Color.BLUE);
            stage.addActor(reloj);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
    }
    /**
     * Shows the markers for every level up to pantalla and sets the truck's route from the origen
     * point to the move point. Levels 12 to 16, where x decreases along the route, mirror the
     * truck, and 18 turns it back. Any other pantalla, including 0 from an absent key, adds no
     * marker and leaves all four coordinates at 0.
     */
    public void getXYFinal() {
        // Each case puts markers 1 to pantalla on the stage and starts the truck where the
        // previous case ends. For example, case 5 runs from (230,115), case 4's end, to (380,115);
        // this holds for every case from 2 to 20.
        switch(pantalla) {
            case 1:  stage.addActor(pos1); moveX=133L;moveY=305L;origenX=110L;origenY=400L;break;
            case 2:  stage.addActor(pos1); stage.addActor(pos2); moveX=133L;moveY=220L;origenX=133L;origenY=305L;break;
            case 3:  stage.addActor(pos1); stage.addActor(pos2); stage.addActor(pos3); moveX=150L;moveY=140L;origenX=133L;origenY=220L;break;
            case 4:  stage.addActor(pos1); stage.addActor(pos2); stage.addActor(pos3); stage.addActor(pos4); moveX=230L;moveY=115L;origenX=150L;origenY=140L;break;
            case 5:  stage.addActor(pos1); stage.addActor(pos2); stage.addActor(pos3); stage.addActor(pos4); stage.addActor(pos5); moveX=380L;moveY=115L;origenX=230L;origenY=115L;break;
            case 6:  stage.addActor(pos1); stage.addActor(pos2); stage.addActor(pos3); stage.addActor(pos4); stage.addActor(pos5); stage.addActor(pos6); moveX=510L;moveY=115L;origenX=380L;origenY=115L;break;
            case 7:  stage.addActor(pos1); stage.addActor(pos2); stage.addActor(pos3); stage.addActor(pos4); stage.addActor(pos5); stage.addActor(pos6); stage.addActor(pos7); moveX=665L;moveY=115L;origenX=510L;origenY=115L;break;
            case 8:  stage.addActor(pos1); stage.addActor(pos2); stage.addActor(pos3); stage.addActor(pos4); stage.addActor(pos5); stage.addActor(pos6); stage.addActor(pos7); stage.addActor(pos8); moveX=780L;moveY=130L;origenX=665L;origenY=115L;break;
            case 9:  stage.addActor(pos1); stage.addActor(pos2); stage.addActor(pos3); stage.addActor(pos4); stage.addActor(pos5); stage.addActor(pos6); stage.addActor(pos7); stage.addActor(pos8); stage.addActor(pos9); moveX=805L;moveY=180L;origenX=780L;origenY=130L;break;
            case 10: stage.addActor(pos1); stage.addActor(pos2); stage.addActor(pos3); stage.addActor(pos4); stage.addActor(pos5); stage.addActor(pos6); stage.addActor(pos7); stage.addActor(pos8); stage.addActor(pos9); stage.addActor(pos10); moveX=825L;moveY=275L;origenX=805L;origenY=180L;break;
            case 11: stage.addActor(pos1); stage.addActor(pos2); stage.addActor(pos3); stage.addActor(pos4); stage.addActor(pos5); stage.addActor(pos6); stage.addActor(pos7); stage.addActor(pos8); stage.addActor(pos9); stage.addActor(pos10); stage.addActor(pos11); moveX=835L;moveY=375L;origenX=825L;origenY=275L;break;
            case 12: stage.addActor(pos1); stage.addActor(pos2); stage.addActor(pos3); stage.addActor(pos4); stage.addActor(pos5); stage.addActor(pos6); stage.addActor(pos7); stage.addActor(pos8); stage.addActor(pos9); stage.addActor(pos10); stage.addActor(pos11); stage.addActor(pos12);camion.mirror();
                moveX=785L;moveY=375L;origenX=835L;origenY=375L;break;
            case 13: stage.addActor(pos1); stage.addActor(pos2); stage.addActor(pos3); stage.addActor(pos4); stage.addActor(pos5); stage.addActor(pos6); stage.addActor(pos7); stage.addActor(pos8); stage.addActor(pos9); stage.addActor(pos10); stage.addActor(pos11); stage.addActor(pos12); stage.addActor(pos13);camion.mirror();
                moveX=655L;moveY=375L;origenX=785L;origenY=375L;break;
            case 14: stage.addActor(pos1); stage.addActor(pos2); stage.addActor(pos3); stage.addActor(pos4); stage.addActor(pos5); stage.addActor(pos6); stage.addActor(pos7); stage.addActor(pos8); stage.addActor(pos9); stage.addActor(pos10); stage.addActor(pos11); stage.addActor(pos12); stage.addActor(pos13); stage.addActor(pos14);camion.mirror();
                moveX=525L;moveY=375L;origenX=655L;origenY=375L;break;
            case 15: stage.addActor(pos1); stage.addActor(pos2); stage.addActor(pos3); stage.addActor(pos4); stage.addActor(pos5); stage.addActor(pos6); stage.addActor(pos7); stage.addActor(pos8); stage.addActor(pos9); stage.addActor(pos10); stage.addActor(pos11); stage.addActor(pos12); stage.addActor(pos13); stage.addActor(pos14); stage.addActor(pos15); camion.mirror();
                moveX=385L;moveY=375L;origenX=525L;origenY=375L;break;
            case 16: stage.addActor(pos1); stage.addActor(pos2); stage.addActor(pos3); stage.addActor(pos4); stage.addActor(pos5); stage.addActor(pos6); stage.addActor(pos7); stage.addActor(pos8); stage.addActor(pos9); stage.addActor(pos10); stage.addActor(pos11); stage.addActor(pos12); stage.addActor(pos13); stage.addActor(pos14); stage.addActor(pos15); stage.addActor(pos16);camion.mirror();
                moveX=300L;moveY=370L;origenX=385L;origenY=375L;break;
            case 17: stage.addActor(pos1); stage.addActor(pos2); stage.addActor(pos3); stage.addActor(pos4); stage.addActor(pos5); stage.addActor(pos6); stage.addActor(pos7); stage.addActor(pos8); stage.addActor(pos9); stage.addActor(pos10); stage.addActor(pos11); stage.addActor(pos12); stage.addActor(pos13); stage.addActor(pos14); stage.addActor(pos15); stage.addActor(pos16); stage.addActor(pos17);
                moveX=275L;moveY=280L;origenX=300L;origenY=370L;break;
            case 18: stage.addActor(pos1); stage.addActor(pos2); stage.addActor(pos3); stage.addActor(pos4); stage.addActor(pos5); stage.addActor(pos6); stage.addActor(pos7); stage.addActor(pos8); stage.addActor(pos9); stage.addActor(pos10); stage.addActor(pos11); stage.addActor(pos12); stage.addActor(pos13); stage.addActor(pos14); stage.addActor(pos15); stage.addActor(pos16); stage.addActor(pos17); stage.addActor(pos18);camion.normal();
                moveX=300L;moveY=220L;origenX=275L;origenY=280L;break;
            case 19: stage.addActor(pos1); stage.addActor(pos2); stage.addActor(pos3); stage.addActor(pos4); stage.addActor(pos5); stage.addActor(pos6); stage.addActor(pos7); stage.addActor(pos8); stage.addActor(pos9); stage.addActor(pos10); stage.addActor(pos11); stage.addActor(pos12); stage.addActor(pos13); stage.addActor(pos14); stage.addActor(pos15); stage.addActor(pos16); stage.addActor(pos17); stage.addActor(pos18); stage.addActor(pos19);
                moveX=380L;moveY=230L;origenX=300L;origenY=220L;break;
            case 20: stage.addActor(pos1); stage.addActor(pos2); stage.addActor(pos3); stage.addActor(pos4); stage.addActor(pos5); stage.addActor(pos6); stage.addActor(pos7); stage.addActor(pos8); stage.addActor(pos9); stage.addActor(pos10); stage.addActor(pos11); stage.addActor(pos12); stage.addActor(pos13); stage.addActor(pos14); stage.addActor(pos15); stage.addActor(pos16); stage.addActor(pos17); stage.addActor(pos18); stage.addActor(pos19); stage.addActor(pos20);
                moveX=490L;moveY=240L;origenX=380L;origenY=230L;break;
            default: break;
        }
    }
    /**
     * Called once per second from render. When the countdown reaches zero it grants one life and
     * restarts at 600 seconds, the same step temporizador uses, moving "pierde" on by that period.
     * It then redraws the heart and flushes the count so it survives a restart.
     */
    public void comprobarVidas() {
        // render only calls this while vidas is below 5, so the increment below brings vidas to at
        // most 5, and on the next frame render removes the clock.
        if(reloj.puntuacion <= 0) {
            vidas = vidas + 1;
            reloj.puntuacion = 600;
            // The heart image follows the life count, e.g. "vidas3" for three lives; the heart
            // keeps its listener.
            corazon.setObjetoTexture("imagenes/fondos/vidas"+vidas+".png");
            pref.putLong("pierde", pref.getLong("pierde") + 600000L);
            pref.putInteger("vidas",vidas);
            pref.flush();
        }
    }
    /**
     * Works out how many lives came back while away, measured from the "pierde" timestamp in
     * milliseconds. It gives one life per full 600 seconds, capped at 5, and sets diferencia to
     * the seconds left until the next life. The timestamp moves forward by the periods it gave, so
     * the next call counts only the time since. Callers only invoke this with vidas below 5.
     */
    public void temporizador() {
        // "pierde" is a TimeUtils.millis timestamp, so dif is the whole number of seconds since
        // it, rounded down.
        long tmp = pref.getLong("pierde");
        long now = TimeUtils.millis();
        long dif = (now - tmp) / 1000L;
        // From 600 up to 3000 seconds, the timestamp moves forward by the full periods just
        // counted; e.g. dif 1350 gives 2 periods and moves it 1,200,000 ms. Below 600, at 3000 and
        // above, or when negative, it is left alone.
        if(dif >= 600 && dif < 3000) pref.putLong("pierde", tmp + dif / 600L * 600000L);
        // No full period has passed, so there is no life to give; e.g. dif 150 leaves 450 seconds
        // on the clock.
        if(dif < 600 && dif >= 0) {
            diferencia = 600 - dif;
        }
        // One period has passed. vidas is below 5 on entry, so adding one gives at most 5. E.g.
        // dif 700 gives diferencia 500, the seconds left in the period now running.
        if(dif >= 600 && dif < 1200) {
            vidas = vidas + 1; pref.putInteger("vidas",vidas); pref.flush(); diferencia = 1200 - dif;
        }
        // Two periods give two lives, capped at 5; the else branch also covers a sum of exactly 5.
        // E.g. vidas 2 and dif 1500 give 4 lives and 300 seconds.
        if(dif >= 1200 && dif < 1800) {
            if(vidas + 2 < 5) { vidas = vidas + 2; pref.putInteger("vidas",vidas); pref.flush(); diferencia = 1800 - dif;}
            else { vidas = 5; pref.putInteger("vidas",vidas); pref.flush(); diferencia = 1800 - dif;}
        }
        // Three periods, same cap; e.g. vidas 1 and dif 2000 give 4 lives and 400 seconds.
        if(dif >= 1800 && dif < 2400) {
            if(vidas + 3 < 5) { vidas = vidas + 3; pref.putInteger("vidas",vidas); pref.flush(); diferencia = 2400 - dif;}
            else { vidas = 5; pref.putInteger("vidas",vidas); pref.flush(); diferencia = 2400 - dif;}
        }
        // Four periods; e.g. vidas 0 and dif 2500 give 4 lives and 500 seconds.
        if(dif >= 2400 && dif < 3000) {
            if(vidas + 4 < 5) { vidas = vidas + 4; pref.putInteger("vidas",vidas); pref.flush(); diferencia = 3000 - dif;}
            else { vidas = 5; pref.putInteger("vidas",vidas); pref.flush(); diferencia = 3000 - dif;}
        }
        // Five or more periods fill lives from any count, and a timestamp later than now is
        // treated the same. The clock gets 0 seconds, and since vidas is then 5, render removes it
        // instead of counting down.
        if(dif >= 3000  || dif < 0) {
            vidas = 5; pref.putInteger("vidas",vidas); pref.flush(); diferencia = 0;
        }
    }
}
