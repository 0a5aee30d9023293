#!/bin/sh
# Start script of the server, for spigot.yml: settings.restart-script: ./plugins/AutoRestarter/restart.sh
java -Xms1G -Xmx2G -jar spigot.jar nogui
