<?xml version="1.0" encoding="UTF-8"?>
<helpset version="2.0">
  <title>Backup Agent Help (Recovery Media)</title>
  <maps>
    <homeID>agent.main</homeID>
    <mapref location="../../Default/map.jhm"/>
  </maps>
  <view>
    <name>TOC</name>
    <label>Contents</label>
    <type>javax.help.TOCView</type>
    <data>../../Default/toc.xml</data>
  </view>
</helpset>
