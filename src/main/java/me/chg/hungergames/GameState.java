/*
 * Names the match phases that HG.state holds and that kit commands test.
 */
package me.chg.hungergames;

public enum GameState
{
    COMECANDO, 
    INVENCIBILIDADE, 
    JOGO, 
    FIM;
}
