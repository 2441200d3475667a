/*
 * Button bar that starts with the brand's powered-by image followed by a 10-pixel gap. When no
 * image is available, it starts instead with a rigid area from the brand for that same image.
 */
package com.prinolix.agent.ui;

import com.prinolix.agent.ui.brand.Brand;
import com.prinolix.agent.ui.brand.BrandImage;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class OptionsPanel
    extends ButtonBarPanel
{
    public OptionsPanel()
    {
        ImageIcon pic = Brand.getInstance().getBrandImage(BrandImage.HEADERS_POWEREDBY);
        if (pic != null) {
            add(new JLabel(pic));
            add(Box.createHorizontalStrut(10));
        } else {
            add(Brand.getInstance().getRigidArea(BrandImage.HEADERS_POWEREDBY));
        }
    }
}
