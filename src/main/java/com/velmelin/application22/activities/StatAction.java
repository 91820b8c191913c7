/*
 * The two kinds of featured-app statistic, sent by FeaturedAppStatTask as v or c.
 */
package com.velmelin.application22.activities;

enum StatAction
{
   VIEWED,
   CLICKED;
  
   private StatAction() {}
}
